/*
 * Holds a return code and message and renders them as a JSON object with retmsg and retcode keys;
 * retcode has no setter, so toJson writes -1.
 */
package com.telmero.cs.vo;

import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

public final class ApiResult
{
	private int retcode = -1;
	private String retmsg = "";

	public ApiResult()
	{
	}

	public ApiResult(String retmsg)
	{
		this.retmsg = retmsg;
	}

	public final JSONObject toJson()
	{
		JSONObject json = JsonUtil.buildJson("retmsg", this.retmsg);
		JsonUtil.putJsonValue("retcode", Integer.valueOf(this.retcode), json);
		return json;
	}
}
