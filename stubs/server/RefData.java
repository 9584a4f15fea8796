/*
 * Part of the replacement of the job-board web service (a stand-in; not the real service).
 * Reads data.json: the reference lists (provinces and cities, work types, industries, company
 * scales, work states, welfare, the post-form options) and what only the service's operator
 * makes (salary records, what interview outcomes do to reputation, the latest app version,
 * banners, system avatars).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefData {

	/** One city (or a province's "全部" entry, whose id is the province id). */
	public static class Place {
		public String id, name, provinceId, provinceName;
	}

	public final JsonObject root;
	public final JsonArray provinces, skills, trades, comScales, workStates, welfare, banners,
			reputation, salaries, wageNames, systemAvatars;
	public final JsonObject version;
	public final int reputationBase;
	public final String defaultJobType;

	/** id → place, for provinces and cities. */
	private final Map<String, Place> places = new LinkedHashMap<String, Place>();
	/** t_id → {t_name, group id, JobType}. */
	private final Map<String, String[]> workTypes = new LinkedHashMap<String, String[]>();
	/** sub-industry id → name. */
	private final Map<String, String> industries = new LinkedHashMap<String, String>();

	public RefData(JsonObject root) {
		this.root = root;
		provinces = root.getAsJsonArray("provinces");
		skills = root.getAsJsonArray("skills");
		trades = root.getAsJsonArray("trades");
		comScales = root.getAsJsonArray("comScales");
		workStates = root.getAsJsonArray("workStates");
		welfare = root.getAsJsonArray("welfare");
		banners = root.getAsJsonArray("banners");
		reputation = root.getAsJsonArray("reputation");
		salaries = root.getAsJsonArray("salaries");
		wageNames = root.getAsJsonArray("wageNames");
		systemAvatars = root.getAsJsonArray("systemAvatars");
		version = root.getAsJsonObject("version");
		reputationBase = root.get("reputationBase").getAsInt();
		defaultJobType = root.get("defaultJobType").getAsString();

		for (JsonElement e : provinces) {
			JsonObject p = e.getAsJsonObject();
			String pid = str(p, "CityId"), pname = str(p, "Province");
			if ("全部".equals(pname)) {
				continue;
			}
			places.put(pid, place(pid, pname, pid, pname));
			for (JsonElement c : p.getAsJsonArray("City")) {
				JsonObject city = c.getAsJsonObject();
				if (!"全部".equals(str(city, "area_name"))) {
					places.put(str(city, "id"), place(str(city, "id"), str(city, "area_name"), pid, pname));
				}
			}
		}
		for (JsonElement e : skills) {
			JsonObject s = e.getAsJsonObject();
			for (JsonElement t : s.getAsJsonArray("pos_t")) {
				JsonObject item = t.getAsJsonObject();
				workTypes.put(str(item, "t_id"),
						new String[] { str(item, "t_name"), str(s, "id"), str(s, "JobType") });
			}
		}
		for (JsonElement e : trades) {
			for (JsonElement t : e.getAsJsonObject().getAsJsonArray("industry_t")) {
				JsonObject item = t.getAsJsonObject();
				industries.put(str(item, "ind_t_id"), str(item, "ind_t_name"));
			}
		}
	}

	/** Reads data.json from the class path (next to this class), else from stubs/server/ or the working folder. */
	public static RefData load() {
		try (InputStream in = open()) {
			return new RefData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
					.getAsJsonObject());
		} catch (IOException e) {
			throw new IllegalStateException("data.json: " + e.getMessage(), e);
		}
	}

	private static InputStream open() throws IOException {
		InputStream in = RefData.class.getResourceAsStream("data.json");
		if (in != null) {
			return in;
		}
		for (String path : new String[] { "stubs/server/data.json", "data.json" }) {
			File f = new File(path);
			if (f.isFile()) {
				return new FileInputStream(f);
			}
		}
		throw new IOException("not found on the class path (server/data.json) nor in stubs/server/");
	}

	private static Place place(String id, String name, String pid, String pname) {
		Place p = new Place();
		p.id = id;
		p.name = name;
		p.provinceId = pid;
		p.provinceName = pname;
		return p;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	public Place place(String id) {
		return id == null ? null : places.get(id);
	}

	/** "省 市", or the province name for a province id; "" when unknown. */
	public String placeText(String id) {
		Place p = place(id);
		if (p == null) {
			return "";
		}
		return p.id.equals(p.provinceId) ? p.provinceName : p.provinceName + " " + p.name;
	}

	/** The first city, else the first province, whose name the text contains. */
	public Place findPlace(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		for (Place p : places.values()) {
			if (!p.id.equals(p.provinceId) && text.contains(p.name)) {
				return p;
			}
		}
		for (Place p : places.values()) {
			if (p.id.equals(p.provinceId) && text.contains(p.name)) {
				return p;
			}
		}
		return null;
	}

	/** {t_name, group id, JobType} of a work type, or null. */
	public String[] workType(String tId) {
		return tId == null ? null : workTypes.get(tId);
	}

	public String industryName(String id) {
		return industries.get(id);
	}

	/** The sub-industry id whose id or name is given, or null. */
	public String industryId(String idOrName) {
		if (industries.containsKey(idOrName)) {
			return idOrName;
		}
		for (Map.Entry<String, String> e : industries.entrySet()) {
			if (e.getValue().equals(idOrName)) {
				return e.getKey();
			}
		}
		return null;
	}

	/** The name of an ItemDetailsId in a {ItemDetailsId, ItemName} list, or null. */
	public static String itemName(JsonArray list, String id) {
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "ItemDetailsId").equals(id)) {
				return str(o, "ItemName");
			}
		}
		return null;
	}

	/** The ItemDetailsId whose id or name is given, or null. */
	public static String itemId(JsonArray list, String idOrName) {
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "ItemDetailsId").equals(idOrName) || str(o, "ItemName").equals(idOrName)) {
				return str(o, "ItemDetailsId");
			}
		}
		return null;
	}

	/** Name of an id in one of the post-form option tables (R.array.post, stay, …); "" when unset or unknown. */
	public String option(String table, String id) {
		JsonObject t = root.getAsJsonObject("options").getAsJsonObject(table);
		return id == null || !t.has(id) ? "" : t.get(id).getAsString();
	}

	/** Names of a comma list of option ids, joined by ",". */
	public String options(String table, String ids) {
		List<String> names = new ArrayList<String>();
		for (String id : ids.split(",")) {
			String name = option(table, id.trim());
			if (!name.isEmpty()) {
				names.add(name);
			}
		}
		return String.join(",", names);
	}
}
