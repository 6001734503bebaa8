/*
 * Stand-in server (see StubServer): the settings, feedback, location_clear and Weibo authorize page.
 */
package stubserver;

final class MoreApi {

	static void register(StubServer server) {
	}
}
