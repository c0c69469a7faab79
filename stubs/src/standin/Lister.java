// Stand-in for Amazon's sites: Seller Central's Add a Product search and the offer form (Amazon Lister).
package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Add a Product: /hz/productsearch?q= finds the [catalog] rows whose ASIN is q or whose title holds
 * it; each result links to its offer form, or says "Listing limitations apply" when restricted.
 * Offer form: catalog's /abis/syh/DisplayCondition?asin= shows the product's shipping charge and the
 * lowest competing New price ([catalog] lowest, blank when nobody sells it); an ASIN already in
 * [inventory] is refused. A valid offer becomes an [inventory] row.
 */
class Lister {

	/** The divs from #search-results down to a result's sell link; 2: its parent's second div. */
	private static final int[] LEVELS = { 1, 1, 1, 1, 2, 1, 2, 1, 1, 1, 2, 1, 1, 2 };

	static void register(StandIn s) {
		s.route("sellercentral.amazon.com", "/hz/productsearch", true, Lister::search);
		s.route("catalog.amazon.com", "/abis/syh/DisplayCondition", true, Lister::offer);
	}

	static void search(StandIn.Req r) throws IOException {
		String q = r.param("q").trim();
		StringBuilder b = new StringBuilder("<h1>Add a Product</h1>\n<form method=\"get\" action=\"/hz/productsearch\">"
				+ "<input id=\"product-search\" name=\"q\" value=\"" + StandIn.esc(q) + "\">"
				+ "<span id=\"product-search-button\"><span><input type=\"submit\" value=\"Search\"></span></span></form>\n");
		if (!q.isEmpty()) {
			b.append("<div id=\"search-results\">");
			int found = 0;
			for (Map<String, String> p : r.s.rows("catalog")) {
				if (p.get("asin").equalsIgnoreCase(q) || p.get("title").toLowerCase().contains(q.toLowerCase())) {
					b.append(result(p)).append('\n');
					found++;
				}
			}
			b.append("</div>\n").append(found == 0 ? "<p>We could not find any products for \"" + StandIn.esc(q) + "\"."
					: "<h3>Can't Find it?</h3><p>").append(" If the product is not in Amazon's catalog, you may create a new product detail page.</p>");
		}
		r.html("Add a Product", b.toString());
	}

	/** One result: title, ASIN, category and offers beside nested divs ending in the sell link. */
	static String result(Map<String, String> p) {
		String asin = p.get("asin");
		String html = "<span><span>" + (p.get("restricted").equals("yes") ? "Listing limitations apply"
				: "<a href=\"https://catalog.amazon.com/abis/syh/DisplayCondition?asin=" + asin + "\">Sell this product</a>")
				+ "</span></span>";
		String[] beside = { p.get("lowest").isEmpty() ? "No offers" : "New from $" + p.get("lowest"), p.get("type"), "ASIN: " + asin,
				p.get("title") };
		int i = 0;
		for (int l = LEVELS.length - 1; l >= 0; l--) {
			html = (LEVELS[l] == 2 ? "<div>" + StandIn.esc(beside[i++]) + "</div>" : "") + "<div>" + html + "</div>";
		}
		return html;
	}

	static void offer(StandIn.Req r) throws IOException {
		Map<String, String> p = r.s.row("catalog", "asin", r.param("asin"));
		if (p == null) {
			r.html(404, "Page Not Found", "<h1>No product " + StandIn.esc(r.param("asin")) + "</h1>");
			return;
		}
		boolean listed = r.s.row("inventory", "asin", p.get("asin")) != null;
		String error = listed ? "This product is already listed in your inventory." : "";
		if (r.method.equals("POST") && !listed) {
			String price = r.param("standard_price").trim(), quantity = r.param("quantity").trim();
			if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
				error = "Enter a valid price";
			} else if (!quantity.matches("\\d+")) {
				error = "Enter a valid quantity";
			} else if (!r.param("condition_type").equals("new_new")) {
				error = "Select a condition";
			} else {
				Map<String, String> row = new LinkedHashMap<>();
				// The SKU is always NEW- followed by the ASIN, and the form has no SKU field. On
				// Seller Central the seller may enter their own SKU.
				for (String[] c : new String[][] { { "sku", "NEW-" + p.get("asin") }, { "asin", p.get("asin") }, { "title", p.get("title") },
						{ "parent", "" }, { "fulfilment", "Merchant" }, { "type", p.get("type") }, { "price", price },
						{ "quantity", quantity }, { "template", "Default Template" } }) {
					row.put(c[0], c[1]);
				}
				r.s.rows("inventory").add(row);
				r.s.print("OFFER asin=" + p.get("asin") + " price=" + price + " quantity=" + quantity + " condition=New");
				r.html("Listing Submitted", "<h1>Congratulations! Your product is now listed for sale on Amazon.</h1>"
						+ "<p>" + StandIn.esc(p.get("title")) + ": SKU " + row.get("sku") + "</p>"
						+ "<a href=\"https://sellercentral.amazon.com/hz/inventory\">Manage Inventory</a>");
				return;
			}
		}
		String lowest = p.get("lowest");
		r.html("Sell Yours: " + p.get("title"), "<h1>" + StandIn.esc(p.get("title")) + "</h1>"
				+ (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
				+ "<form method=\"post\" action=\"/abis/syh/DisplayCondition\">"
				+ "<input type=\"hidden\" name=\"asin\" value=\"" + p.get("asin") + "\">"
				+ "<label>Quantity <input id=\"quantity\" name=\"quantity\"></label>"
				+ "<label>Condition <select id=\"condition_type\" name=\"condition_type\"><option value=\"\">- Select -</option>"
				+ "<option value=\"new_new\">New</option><option value=\"used_good\">Used - Good</option></select></label>"
				+ "<label>Your price <input name=\"standard_price\"></label>"
				+ "<p>Shipping <span class=\"shippingAlignment\">" + (p.get("shipping").isEmpty() ? "FREE Shipping"
						: "+ $" + p.get("shipping") + " shipping") + "</span></p>"
				+ "<input type=\"submit\" id=\"main_submit_button\" value=\"Save and finish\"></form>\n"
				+ "<h3>Competing Marketplace Offers</h3><div id=\"lowestPriceInfo-for-New\"><div>Lowest New price</div><div>"
				+ (lowest.isEmpty() ? "No offers" : "<span class=\"smallnegative\">$" + lowest + "</span> <button type=\"button\""
						+ " onclick=\"document.getElementsByName('standard_price')[0].value='" + lowest + "'\">Match</button>")
				+ "</div></div>");
	}
}
