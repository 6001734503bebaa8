/*
 * Stand-in server (see StubServer): the notice and comment calls.
 */
package stubserver;

final class NoticeApi {

	static void register(StubServer server) {
	}
}
