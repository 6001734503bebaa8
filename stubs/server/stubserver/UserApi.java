/*
 * Stand-in server (see StubServer): the contacts, same-city, condition and contact calls.
 */
package stubserver;

final class UserApi {

	static void register(StubServer server) {
	}
}
