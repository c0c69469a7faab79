// Stand-in for Amazon's sites: Seller Central's inventory search and the catalog's edit page.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inventory: /hz/inventory (and /inventory) lists the [inventory] rows whose title, SKU or ASIN
 * holds the tbla_myitable parameter's "search:TERM;" (all rows for a blank term), page
 * "pagination:N;" of [settings] inventory_page_size rows, merchant-fulfilled only with
 * "fulfilledBy:FulfilledByMerchant;". A parent row (a SKU other rows name as parent) has no price.
 * Edit page: catalog's /abis/product/DisplayEditProduct?sku=&asin= edits price, quantity and
 * shipping template ([templates]) and goes back to Manage Inventory.
 * Each row also links its product (its source line, 'ASIN">' then a newline and four spaces, is the
 * one the Scraper's inventory parse counts), has a delete menu (an HTML dialog confirms, its Delete
 * button focused, as a Robot's Enter answers it) and minimum/maximum price fields ([limits]) that
 * Save stores.
 */
class Inventory {

	static void register(StandIn s) {
		s.route("sellercentral.amazon.com", "/hz/inventory", true, Inventory::search);
		s.route("sellercentral.amazon.com", "/inventory", true, Inventory::search);
		s.route("catalog.amazon.com", "/abis/product/DisplayEditProduct", true, Inventory::edit);
		s.route("sellercentral.amazon.com", "/hz/inventory/delete", true, Inventory::delete);
		s.route("sellercentral.amazon.com", "/hz/inventory/limits", true, Inventory::limits);
	}

	/** The value of "key:value;" in the tbla_myitable parameter, "" when absent. */
	static String part(StandIn.Req r, String key) {
		for (String p : r.param("tbla_myitable").split(";")) {
			if (p.startsWith(key + ":")) {
				return p.substring(key.length() + 1);
			}
		}
		return "";
	}

	/** This page's URL with "key:value;" set in tbla_myitable. */
	static String with(StandIn.Req r, String key, String value) {
		String url = r.url();
		if (url.contains(key + ":")) {
			return url.replaceFirst(key + ":[^;&#]*", key + ":" + value);
		}
		if (url.contains("tbla_myitable=")) {
			return url.replace("tbla_myitable=", "tbla_myitable=" + key + ":" + value + ";");
		}
		return url + (url.contains("?") ? "&" : "?") + "tbla_myitable=" + key + ":" + value + ";";
	}

	static void search(StandIn.Req r) throws IOException {
		String term = part(r, "search").trim().toLowerCase();
		boolean merchant = part(r, "fulfilledBy").equals("FulfilledByMerchant");
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : r.s.rows("inventory")) {
			if ((row.get("title") + " " + row.get("sku") + " " + row.get("asin")).toLowerCase().contains(term)) {
				found.add(row);
			}
		}
		StringBuilder b = new StringBuilder("<span id=\"sc-quick-search-switch\">Search</span>\n<h1 id=\"myi-heading\">Manage Inventory</h1>\n"
				+ "<input type=\"search\" id=\"myitable-search\" value=\"" + StandIn.esc(term) + "\">\n");
		if (found.isEmpty()) {
			r.html("Manage Inventory", b + "<p>You currently have no listings</p>");
			return;
		}
		for (String[] f : new String[][] { { "all", "All" }, { "FulfilledByMerchant", "Fulfilled by Merchant" } }) {
			b.append("<label><input type=\"radio\" name=\"fulfilledBy\" value=\"").append(f[0])
					.append(f[0].equals("all") != merchant ? "\" checked" : "\"").append(" onclick=\"location.href='")
					.append(StandIn.esc(with(r, "fulfilledBy", f[0]).replace("'", "%27"))).append("'\">").append(f[1]).append("</label>\n");
		}
		if (merchant) {
			found.removeIf(row -> !row.get("fulfilment").equals("Merchant"));
		}
		int size = Integer.parseInt(r.s.row("settings", "name", "inventory_page_size").get("value"));
		int pages = Math.max(1, (found.size() + size - 1) / size);
		int page = part(r, "pagination").matches("\\d+") ? Integer.parseInt(part(r, "pagination")) : 1;
		b.append("<form method=\"post\" action=\"/hz/inventory/limits\"><input type=\"hidden\" name=\"back\" value=\"")
				.append(StandIn.esc(r.url())).append("\">\n<table id=\"myitable\"><tr><th></th><th>SKU</th><th>ASIN</th><th>Title</th>"
				+ "<th>Fulfilled by</th><th>Price</th><th>Quantity</th><th>Minimum price</th><th>Maximum price</th><th></th></tr>\n");
		for (Map<String, String> row : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
			String json = "{\"Sku\":\"" + row.get("sku") + "\",\"GlType\":\"gl_" + row.get("type").toLowerCase()
					+ "\",\"Asin\":\"" + row.get("asin") + "\",\"ProductType\":\"" + row.get("type") + "\""
					+ (row.get("price").isEmpty() ? ",\"IsParent\":true}" : ",\"Price\":\"" + row.get("price") + "\"}");
			b.append("<tr data-delayed-dependency-data=\"").append(StandIn.esc(json)).append("\"><td><a href=\"https://www.amazon.com/dp/")
					.append(row.get("asin")).append("\">\n    View</a>").append(row.get("price").isEmpty() ? "<div class=\"myi-variation-expand\">&#9656;</div>" : "")
					.append("</td>");
			for (String c : new String[] { "sku", "asin", "title", "fulfilment", "price", "quantity" }) {
				b.append("<td>").append(StandIn.esc(row.get(c))).append("</td>");
			}
			Map<String, String> limit = r.s.row("limits", "sku", row.get("sku"));
			for (String c : new String[] { "minimum", "maximum" }) {
				b.append("<td data-column=\"").append(c).append("Price\">").append(row.get("price").isEmpty() ? "" : "<div class=\"mt-icon-field\"><input name=\""
						+ c + "." + StandIn.esc(row.get("sku")) + "\" value=\"" + (limit == null ? "" : limit.get(c)) + "\"></div>").append("</td>");
			}
			b.append("<td><button type=\"button\" data-action=\"a-splitdropdown-button\" data-sku=\"").append(StandIn.esc(row.get("sku"))).append("\">Edit &#9662;</button></td>");
			b.append(Listing.actions(r.s, row, found));
			b.append("</tr>\n");
		}
		b.append("</table>\n<button id=\"a-autoid-3-announce\">Save all</button><div class=\"myi-float\"><button id=\"a-autoid-3-announce-floating\">Save all</button></div></form>\n"
				+ "<p>Page ").append(page).append(" <span class=\"mt-totalpagecount\">of ").append(pages).append("</span> Go to page <input id=\"myitable-gotopage\" size=\"3\">");
		if (page < pages) {
			b.append(" <a href=\"").append(StandIn.esc(with(r, "pagination", "" + (page + 1)))).append("#next\">Next</a>");
		}
		r.html("Manage Inventory", b + "</p>" + SCRIPT);
	}

	/** The delete menu and its dialog, and a variation arrow's loading spinner. */
	static final String SCRIPT = "<div id=\"myi-menu\" hidden><a href=\"#\" data-value=\"delete\">Delete product and listing</a></div>\n"
			+ "<dialog id=\"myi-confirm\"><p>Delete this listing? This cannot be undone.</p><form method=\"dialog\">"
			+ "<button value=\"cancel\">Cancel</button> <button value=\"delete\" autofocus>Delete</button></form></dialog>\n"
			+ "<style>.mt-icon-field{display:inline-block} #myi-menu{position:absolute;background:#fff;border:1px solid #888;padding:4px}"
			+ " .myi-float{position:fixed;bottom:0;right:0}</style>\n<script>\nvar menu = document.getElementById('myi-menu'), dialog = document.getElementById('myi-confirm'), row;\n"
			+ "document.querySelectorAll('[data-action]').forEach(b => b.onclick = () => {\n"
			+ "  row = b.closest('tr'); var at = b.getBoundingClientRect();\n"
			+ "  menu.style.left = (at.left + scrollX) + 'px'; menu.style.top = (at.bottom + scrollY) + 'px'; menu.hidden = false; });\n"
			+ "menu.firstChild.onclick = e => { e.preventDefault(); menu.hidden = true; dialog.returnValue = ''; dialog.showModal(); };\n"
			+ "dialog.onclose = () => { if (dialog.returnValue == 'delete') fetch('/hz/inventory/delete', {method: 'POST',\n"
			+ "  body: new URLSearchParams({sku: row.querySelector('[data-sku]').dataset.sku})}).then(() => row.remove()); };\n"
			+ "document.querySelectorAll('.myi-variation-expand').forEach(a => a.onclick = () => {\n"
			+ "  var spin = document.createElement('div'); spin.className = 'mt-loading-center'; a.after(spin); setTimeout(() => spin.remove(), 500); });\n"
			+ "</script>";

	/** Deletes the listing of sku. */
	static void delete(StandIn.Req r) throws IOException {
		Map<String, String> row = r.s.row("inventory", "sku", r.param("sku"));
		if (row != null) {
			r.s.rows("inventory").remove(row);
			r.s.print("DELETE sku=" + row.get("sku") + " asin=" + row.get("asin"));
		}
		r.html("Deleted", "<p>" + (row == null ? "No such listing" : "Deleted") + "</p>");
	}

	/** Save: stores the minimum.SKU and maximum.SKU fields that changed (blank or a price, minimum not above maximum). */
	static void limits(StandIn.Req r) throws IOException {
		for (Map.Entry<String, String> p : r.params.entrySet()) {
			String sku = p.getKey().startsWith("minimum.") ? p.getKey().substring(8) : null;
			if (sku == null || r.s.row("inventory", "sku", sku) == null) {
				continue;
			}
			String min = p.getValue().trim(), max = r.param("maximum." + sku).trim();
			Map<String, String> limit = r.s.row("limits", "sku", sku);
			if (limit != null && min.equals(limit.get("minimum")) && max.equals(limit.get("maximum")) || limit == null && (min + max).isEmpty()) {
				continue;
			}
			if (!(min + " " + max).matches("(\\d+(\\.\\d\\d?)?)? (\\d+(\\.\\d\\d?)?)?")
					|| !min.isEmpty() && !max.isEmpty() && Double.parseDouble(min) > Double.parseDouble(max)) {
				r.s.print("LIMITS-REFUSED sku=" + sku + " min=" + min + " max=" + max);
				continue;
			}
			if (limit == null) {
				r.s.rows("limits").add(limit = new java.util.LinkedHashMap<>(Map.of("sku", sku)));
			}
			limit.put("minimum", min);
			limit.put("maximum", max);
			r.s.print("LIMITS sku=" + sku + " min=" + min + " max=" + max);
		}
		r.redirect(r.param("back"));
	}

	static void edit(StandIn.Req r) throws IOException {
		Map<String, String> row = r.s.row("inventory", "sku", r.param("sku"));
		if (row == null || !row.get("asin").equals(r.param("asin"))) {
			r.html(404, "Page Not Found", "<h1>No listing with SKU " + StandIn.esc(r.param("sku")) + "</h1>");
			return;
		}
		String error = "";
		if (r.method.equals("POST")) {
			String price = r.param("standard_price").trim(), quantity = r.param("quantity").trim();
			String template = r.param("merchant_shipping_group_name");
			if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
				error = "Enter a valid price";
			} else if (!quantity.matches("\\d+")) {
				error = "Enter a valid quantity";
			} else if (r.s.row("templates", "name", template) == null) {
				error = "Choose a shipping template";
			} else {
				boolean priced = !price.equals(row.get("price")) || !template.equals(row.get("template"));
				boolean counted = !quantity.equals(row.get("quantity"));
				row.put("price", price);
				row.put("quantity", quantity);
				row.put("template", template);
				if (priced) {
					r.s.print("PRICE sku=" + row.get("sku") + " " + price + " template=" + template);
				}
				if (counted) {
					r.s.print("QUANTITY sku=" + row.get("sku") + " " + quantity);
				}
				if (!priced && !counted) {
					r.s.print("UNCHANGED sku=" + row.get("sku"));
				}
				r.redirect("https://sellercentral.amazon.com/hz/inventory");
				return;
			}
		}
		StringBuilder options = new StringBuilder();
		for (Map<String, String> t : r.s.rows("templates")) {
			String name = StandIn.esc(t.get("name"));
			options.append("<option value=\"").append(name).append(t.get("name").equals(row.get("template")) ? "\" selected>" : "\">")
					.append(name).append("</option>");
		}
		r.html("Edit Product Info: " + row.get("title"), "<h1>" + StandIn.esc(row.get("title")) + "</h1>"
				+ (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
				+ "<form method=\"post\" action=\"/abis/product/DisplayEditProduct\"><div id=\"offer\">"
				+ "<input type=\"hidden\" name=\"sku\" value=\"" + StandIn.esc(row.get("sku")) + "\">"
				+ "<input type=\"hidden\" name=\"asin\" value=\"" + StandIn.esc(row.get("asin")) + "\">"
				+ "<label>Your price <input id=\"standard_price\" name=\"standard_price\" value=\"" + StandIn.esc(row.get("price")) + "\"></label>"
				+ "<label>Quantity <input id=\"quantity\" name=\"quantity\" value=\"" + StandIn.esc(row.get("quantity")) + "\"></label>"
				+ "<label>Shipping template <select id=\"merchant_shipping_group_name\" name=\"merchant_shipping_group_name\">"
				+ options + "</select></label></div>"
				+ "<input type=\"submit\" id=\"main_submit_button\" value=\"Save and finish\"></form>");
	}
}
