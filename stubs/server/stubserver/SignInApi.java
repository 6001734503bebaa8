/*
 * Stand-in server (see StubServer): the sign-in, register and profile calls.
 */
package stubserver;

final class SignInApi {

	static void register(StubServer server) {
	}
}
