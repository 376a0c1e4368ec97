package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

/**
 * The forum server's routes in the stub server: logins against the seed's "users" (a social
 * login finds or makes its user), user info and the user-centre page by access key; image
 * uploads (kept in "uploads", served under /upload/) and publishing, which puts the topic first;
 * the seed's "forums" with counts and the user's status, joining and clocking in, topics by id.
 */
class ForumRoutes {
	static void register(StubServer s) {
		s.route("/api/Login", (srv, p, q, ex) -> {
			JsonObject u = user(srv, "Name", q.get("username"));
			if (u == null || !str(u, "Password").equals(q.get("password"))) {
				JsonObject o = new JsonObject();
				o.addProperty("ResultCode", 1);
				o.addProperty("ResultDescripts", "用户名或密码错误");
				return o;
			}
			return login(u, 0);
		});
		s.route("/api/OpenLogin", (srv, p, q, ex) -> {
			String openId = q.get("channel") + ":" + q.get("channelid");
			JsonObject u = user(srv, "OpenId", openId);
			if (u != null)
				return login(u, 0);
			u = new JsonObject();
			u.addProperty("OpenId", openId);
			u.addProperty("Nickname", q.get("channel") + "用户" + q.get("channelid"));
			u.addProperty("AccessKey", "ak-" + openId.replace(':', '-'));
			u.addProperty("Level", "0");
			u.add("Resided", new JsonArray());
			u.add("CheckedIn", new JsonArray());
			srv.arr("users").add(u);
			return login(u, 1);
		});
		s.route("/api/UserInfo", (srv, p, q, ex) -> {
			JsonObject u = user(srv, "AccessKey", q.get("accesskey"));
			if (u == null)
				return null;
			JsonObject profile = new JsonObject();
			for (String f : new String[] { "Nickname", "Gender", "Avatar" })
				profile.add(f, u.get(f));
			JsonObject o = new JsonObject();
			o.add("Profile", profile);
			return o;
		});
		s.route("/user/center", (srv, p, q, ex) -> {
			JsonObject u = user(srv, "AccessKey", q.get("accesskey"));
			return "<html><head><meta charset=\"utf-8\"></head><body>"
					+ (u == null ? "请先登录" : "<h2>" + str(u, "Nickname") + "</h2>声望：" + str(u, "Level")) + "</body></html>";
		});
		s.route("/api/UploadImage", (srv, p, q, ex) -> {
			if (!srv.data.has("uploads"))
				srv.data.add("uploads", new JsonArray());
			srv.arr("uploads").add(q.get("image"));
			JsonObject o = new JsonObject();
			o.addProperty("ThumbnailUrl", "http://bbs.api.example/upload/" + (srv.arr("uploads").size() - 1) + ".png");
			return o;
		});
		s.route("/upload/", (srv, p, q, ex) -> Base64.getDecoder()
				.decode(srv.arr("uploads").get(Integer.parseInt(p[2].replace(".png", ""))).getAsString()));
		s.route("/api/Publish", (srv, p, q, ex) -> {
			if (user(srv, "AccessKey", q.get("accesskey")) == null)
				return result("1", "请先登录");
			JsonObject t = new JsonObject();
			t.addProperty("Id", String.valueOf(srv.arr("topics").size() + 1));
			t.addProperty("Forum", q.get("forum"));
			t.addProperty("Type", 1);
			t.addProperty("Title", q.get("title"));
			t.addProperty("Content", q.get("content"));
			t.addProperty("Images", q.get("images"));
			t.addProperty("IsRotate", false);
			JsonArray topics = new JsonArray();
			topics.add(t);
			topics.addAll(srv.arr("topics"));
			srv.data.add("topics", topics);
			return result("0", "发布成功");
		});
		s.route("/api/Forum/", (srv, p, q, ex) -> {
			JsonObject f = find(srv.arr("forums"), "Id", p[3]);
			if (f == null)
				return null;
			f = f.deepCopy();
			f.addProperty("PostCount", StubServer.where(srv.arr("topics"), "Forum", p[3]).size());
			int residents = 0;
			for (JsonElement u : srv.arr("users"))
				residents += u.getAsJsonObject().getAsJsonArray("Resided").contains(f.get("Id")) ? 1 : 0;
			f.addProperty("ResidentCount", residents);
			JsonObject u = user(srv, "AccessKey", q.get("accesskey"));
			if (u != null) {
				JsonObject status = new JsonObject();
				status.addProperty("CanReside", !u.getAsJsonArray("Resided").contains(f.get("Id")));
				status.addProperty("CanCheckin", !u.getAsJsonArray("CheckedIn").contains(f.get("Id")));
				status.add("ForumLevel", u.get("Level"));
				JsonArray types = new JsonArray();
				for (JsonElement t : f.getAsJsonArray("PostTypes"))
					if (t.getAsJsonObject().get("Id").getAsInt() != 0)
						types.add(t.getAsJsonObject().get("Id"));
				status.add("TypesCanPost", types);
				f.add("UserStatus", status);
			}
			return f;
		});
		s.route("/api/Clock/", (srv, p, q, ex) -> {
			JsonObject u = user(srv, "AccessKey", q.get("accesskey"));
			if (u == null)
				return result("401", "请先登录");
			boolean join = "forun".equals(q.get("type"));
			JsonArray done = u.getAsJsonArray(join ? "Resided" : "CheckedIn");
			JsonElement forum = new JsonPrimitive(p[3]);
			if (done.contains(forum))
				return result("204", join ? "已入驻本版" : "今天已签到");
			done.add(forum);
			return result("203", join ? "入驻成功" : "签到成功");
		});
		s.route("/api/Topic/", (srv, p, q, ex) -> find(srv.arr("topics"), "Id", p[3]));
	}

	static JsonObject find(JsonArray all, String field, String value) {
		JsonArray found = StubServer.where(all, field, value);
		return found.size() == 0 || found == all ? null : found.get(0).getAsJsonObject();
	}

	static JsonObject result(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("ResultCode", code);
		o.addProperty("Message", message);
		return o;
	}

	static JsonObject user(StubServer s, String field, String value) {
		return find(s.arr("users"), field, value);
	}

	static String str(JsonObject o, String field) {
		return o.has(field) ? o.get(field).getAsString() : null;
	}

	static JsonObject login(JsonObject u, int code) {
		JsonObject o = new JsonObject();
		o.addProperty("ResultCode", code);
		o.add("Nickname", u.get("Nickname"));
		o.add("AccessKey", u.get("AccessKey"));
		return o;
	}
}
