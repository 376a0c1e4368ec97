package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The portal's and game site's answers: the banners and splash ad, the app's config, and a
 * channel's articles, newest first and paged, each with its page's url; one with "appear": n is
 * listed from the n-th fetch of its channel's first page on.
 */
class PortalRoutes {
	static void register(StubServer s) {
		s.route("/api/g/index/", (sv, p, q, ex) -> sv.data.get("portalIndex"));
		s.route("/api/g/config/", (sv, p, q, ex) -> sv.data.get("portalConfig"));
		Map<String, Integer> fetches = new HashMap<String, Integer>();
		s.route("/api/g/cat/", (sv, p, q, ex) -> {
			String cat = q.get("id");
			int n = "0".equals(q.getOrDefault("page", "0")) ? fetches.merge(cat, 1, Integer::sum) : fetches.getOrDefault(cat, 0);
			JsonArray shown = new JsonArray();
			for (JsonElement e : StubServer.where(sv.arr("articles"), "cat", cat)) {
				JsonObject a = e.getAsJsonObject();
				if (!a.has("appear") || a.get("appear").getAsInt() <= n) {
					a = a.deepCopy();
					a.addProperty("url", "http://www.portal.example/article/" + a.get("id") + ".html");
					shown.add(a);
				}
			}
			return StubServer.page(shown, q);
		});
	}
}
