package com.telmero.cs;

public final class R {
}
