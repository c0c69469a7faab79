// Stand-in for Amazon's sites: www's search result pages and product pages.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * /s?k=TERM&page=N lists the [search_index] products without a parent whose title holds TERM,
 * [settings] search_page_size a page; a parent also gets a link to its variations. More than
 * [settings] robot_check_per_minute result pages within a minute get the robot check instead.
 * /gp/product/ASIN shows a product and, for a variation family, the map of its child ASINs.
 */
class Scraper {

	private static final List<Long> served = new ArrayList<>();

	static void register(StandIn s) {
		s.route("www.amazon.com", "/s", false, Scraper::search);
		s.route("www.amazon.com", "/gp/product/", false, Scraper::product);
	}

	static int setting(StandIn s, String name) {
		return Integer.parseInt(s.row("settings", "name", name).get("value"));
	}

	static List<Map<String, String>> children(StandIn s, String asin) {
		return s.rows("search_index").stream().filter(p -> p.get("parent").equals(asin)).toList();
	}

	static void search(StandIn.Req r) throws IOException {
		if (!r.path.equals("/s")) {
			r.html(404, "Page Not Found", "<h1>Looking for something?</h1>");
			return;
		}
		long now = System.currentTimeMillis();
		served.removeIf(t -> t < now - 60_000);
		if (served.size() >= setting(r.s, "robot_check_per_minute")) {
			r.s.print("ROBOT-CHECK " + r.url());
			// Amazon's robot check shows a captcha image and a field to type the characters into.
			// This page has neither, so it cannot be passed, only waited out until older searches
			// drop out of the minute.
			r.html("Robot Check", "<h4>Enter the characters you see below</h4>"
					+ "<p>Sorry, we just need to make sure you're not a robot. For best results, please make sure your browser is accepting cookies.</p>");
			return;
		}
		served.add(now);
		String term = r.param("k").toLowerCase();
		List<Map<String, String>> found = r.s.rows("search_index").stream()
				.filter(p -> p.get("parent").isEmpty() && p.get("title").toLowerCase().contains(term)).toList();
		int size = setting(r.s, "search_page_size");
		int pages = Math.max(1, (found.size() + size - 1) / size);
		int page = r.param("page").matches("\\d+") ? Integer.parseInt(r.param("page")) : 1;
		StringBuilder b = new StringBuilder("<h1>Results for \"" + StandIn.esc(r.param("k")) + "\"</h1><ul id=\"s-results-list-atf\">\n");
		for (Map<String, String> p : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
			String url = "/gp/product/" + p.get("asin");
			b.append("<li data-asin=\"").append(p.get("asin")).append("\" class=\"s-result-item\"><a href=\"").append(url).append("\">")
					.append(StandIn.esc(p.get("title"))).append("</a>");
			int n = children(r.s, p.get("asin")).size();
			if (n > 0) {
				b.append(" <a class=\"a-size-mini a-link-normal\" href=\"").append(url).append("\">See all ").append(n).append(" variations</a>");
			}
			b.append("</li>\n");
		}
		b.append("</ul><p>Page ").append(page).append(" of ").append(pages);
		if (page < pages) {
			b.append(" <a id=\"pagnNextLink\" href=\"/s?k=").append(java.net.URLEncoder.encode(r.param("k"), "UTF-8")).append("&amp;page=")
					.append(page + 1).append("\"><span id=\"pagnNextString\">Next Page</span></a>");
		}
		r.html("Amazon.com: " + r.param("k"), b + "</p>" + FOOTER);
	}

	static final String FOOTER = "<div class=\"navFooterBackToTop\"><span class=\"navFooterBackToTopText\">Back to top</span></div>";

	static void product(StandIn.Req r) throws IOException {
		Map<String, String> p = r.s.row("search_index", "asin", r.path.substring("/gp/product/".length()));
		if (p == null) {
			r.html(404, "Page Not Found", "<h1>Looking for something?</h1>" + FOOTER);
			return;
		}
		String parent = p.get("parent").isEmpty() ? p.get("asin") : p.get("parent");
		List<String> map = new ArrayList<>();
		for (Map<String, String> c : children(r.s, parent)) {
			map.add("\"" + map.size() + "\":\"" + c.get("asin") + "\"");
		}
		r.html("Amazon.com: " + p.get("title"), "<h1 id=\"productTitle\">" + StandIn.esc(p.get("title")) + "</h1>"
				+ (map.isEmpty() ? "" : "<script>var dataToReturn = {\"dimToAsinMapData\":{" + String.join(",", map)
						+ "},\"selected_variation_values\":{}};</script>") + FOOTER);
	}
}
