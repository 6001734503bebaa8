/*
 * Stand-in server (see StubServer): the chat socket side on chatPort and the chat calls over HTTP.
 */
package stubserver;

final class ChatApi {

	static void register(StubServer server) {
	}

	static void listen(StubServer server, int port) {
	}
}
