// Stand-in for Amazon's sites: the catalog's listing page (copy a listing, edit one) and its submit.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /abis/listing/SKU shows SKU's [listings] row with all its tabs, one shown: vital info (the size
 * boxes behind the advanced view), offer, description, keywords, images and variations. With
 * "op=CloneSingleItem" it is a copy: the product id starts empty and the submit adds a row (and
 * one per variation child, parent set); else the submit edits the row. A product id another row
 * holds conflicts: /abis/upc answers the message the page shows in its dialog, and a submit
 * holding one is refused. {@link #actions} gives the inventory rows their action dropdowns.
 */
class Listing {

	/** The stored form fields; bullets (bullet_point1..) and keywords (platinum_keywords1..) are joined by ";". */
	static final String[] FIELDS = { "item_name", "color_name", "color_map", "size_name", "size_map", "item_package_quantity",
			"external_product_id", "standard_price", "merchant_shipping_group_name", "product_description", "image", "variation_theme" };
	static final String CONDITIONS = "<option value=\"\">-Select-</option><option value=\"new, new\">New</option>";

	static void register(StandIn s) {
		s.route("catalog.amazon.com", "/abis/listing/", true, Listing::page);
		s.route("catalog.amazon.com", "/abis/upc", true, r -> {
			byte[] b = conflict(r.s, r.param("id"), r.param("except")).getBytes(StandardCharsets.UTF_8);
			r.ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			r.ex.getResponseBody().write(b);
		});
	}

	/** The message for a product id that a row other than except's holds, "" when it is free. */
	static String conflict(StandIn s, String id, String except) {
		for (Map<String, String> l : s.rows("listings")) {
			if (!id.isBlank() && id.trim().equals(l.get("external_product_id")) && !l.get("sku").equals(except)) {
				return "The value " + id.trim() + " you specified cannot be used as it conflicts with the value of SKU " + l.get("sku") + " in the catalog.";
			}
		}
		return "";
	}

	/** An inventory row's action cell: two split dropdowns (copy, edit images) and, on a parent, the
	 *  expand arrow that adds the rows of its children the search did not find. */
	static String actions(StandIn s, Map<String, String> row, List<Map<String, String>> shown) {
		String url = "https://catalog.amazon.com/abis/listing/" + row.get("sku");
		String select = "<select class=\"a-native-splitdropdown\"><option>Edit</option><option data-action-string=\"" + url
				+ "?op=CloneSingleItem\">Copy listing</option><option data-action-string=\"" + url + "?productType=" + row.get("type")
				+ "#images\">Manage images</option></select>";
		StringBuilder children = new StringBuilder();
		for (Map<String, String> c : s.rows("inventory")) {
			if (row.get("sku").equals(c.get("parent")) && !shown.contains(c)) {
				children.append("<tr>");
				for (String col : new String[] { "sku", "asin", "title", "fulfilment", "price", "quantity" }) {
					children.append("<td>").append(StandIn.esc(c.get(col))).append("</td>");
				}
				children.append(actions(s, c, shown)).append("</tr>");
			}
		}
		return "<td>" + select + select + (children.length() == 0 ? "" : "<div class=\"mt-variation-expand\" onclick=\"this.closest('tr')"
				+ ".insertAdjacentHTML('afterend', this.nextSibling.innerHTML); this.remove()\">Variations</div><template>" + children + "</template>") + "</td>";
	}

	/** A labelled text box whose id and name are id. */
	static String box(String label, String id, String value, String more) {
		return "<label>" + label + " <input id=\"" + id + "\" name=\"" + id + "\" value=\"" + StandIn.esc(value) + "\"" + more + "></label>\n";
	}

	static void page(StandIn.Req r) throws IOException {
		String sku = r.path.substring("/abis/listing/".length());
		Map<String, String> l = r.s.row("listings", "sku", sku);
		if (l == null) {
			r.html(404, "Page Not Found", "<h1>No listing with SKU " + StandIn.esc(sku) + "</h1>");
			return;
		}
		boolean copy = r.param("op").equals("CloneSingleItem");
		if (r.method.equals("POST")) {
			submit(r, l, copy);
			return;
		}
		StringBuilder b = new StringBuilder("<div id=\"modal\" hidden><p id=\"mt\"></p><button type=\"button\" id=\"modalClose\" onclick=\"modal.hidden = true\">Close</button></div>\n");
		for (String[] t : new String[][] { { "tang_vital_info", "Vital Info" }, { "offer", "Offer" }, { "tang_description", "Description" },
				{ "tang_keywords", "Keywords" }, { "image", "Images" }, { "variations", "Variations" } }) {
			b.append("<a href=\"#\" id=\"").append(t[0]).append("-tab\" onclick=\"tab('").append(t[0]).append("'); return false\">").append(t[1]).append("</a> ");
		}
		b.append("<form method=\"post\"><div class=\"tab\" id=\"tang_vital_info\">\n").append(box("Product Name", "item_name", l.get("item_name"), ""))
				.append(box("Color", "color_name", l.get("color_name"), "")).append(box("Color Map", "color_map", l.get("color_map"), ""))
				.append("<span class=\"switch-control\" onclick=\"adv.hidden = !adv.hidden\">Advanced View</span><div id=\"adv\" hidden>")
				.append(box("Size", "size_name", l.get("size_name"), "")).append(box("Size Map", "size_map", l.get("size_map"), "")).append("</div>")
				.append(box("Package Quantity", "item_package_quantity", l.get("item_package_quantity"), " min=\"1\""))
				.append("<select id=\"external_product_id_type\" name=\"external_product_id_type\"><option value=\"\">-Select-</option>"
						+ "<option value=\"upc\">UPC</option><option value=\"ean\">EAN</option></select>")
				.append(box("Product ID", "external_product_id", copy ? "" : l.get("external_product_id"), " onchange=\"upc(this.value)\""))
				.append("<span id=\"ue\" class=\"error\"></span></div>\n<div class=\"tab\" id=\"offer\" hidden>")
				.append(box("Your price", "standard_price", l.get("standard_price"), ""))
				.append("<label>Shipping template <select id=\"merchant_shipping_group_name\" name=\"merchant_shipping_group_name\">");
		for (Map<String, String> t : r.s.rows("templates")) {
			String name = StandIn.esc(t.get("name"));
			b.append("<option value=\"").append(name).append(t.get("name").equals(l.get("merchant_shipping_group_name")) ? "\" selected>" : "\">").append(name).append("</option>");
		}
		b.append("</select></label></div>\n<div class=\"tab\" id=\"tang_description\" hidden><label>Description <textarea id=\"product_description\" "
				+ "name=\"product_description\">").append(StandIn.esc(l.get("product_description"))).append("</textarea></label>\n");
		String[] bullets = l.get("bullet_point").split(";"), keywords = l.get("platinum_keywords").split(";");
		for (int i = 0; i < bullets.length; i++) {
			b.append("<div class=\"multiattribute-child\">").append(box("Key Product Features", "bullet_point" + (i + 1), bullets[i].trim(), "")).append("</div>");
		}
		b.append("</div>\n<div class=\"tab\" id=\"tang_keywords\" hidden>");
		for (int i = 0; i < keywords.length; i++) {
			b.append(box("Search Terms", "platinum_keywords" + (i + 1), keywords[i].trim(), " size=\"65\""));
		}
		b.append("</div>\n<div class=\"tab\" id=\"variations\" hidden><label>Variation theme <select id=\"variation_theme\" name=\"variation_theme\" "
				+ "onchange=\"theme(this.value)\"><option value=\"\">-Select-</option><option value=\"colorname\">Color</option><option value=\"sizename\">"
				+ "Size</option><option value=\"sizename-colorname\">Size-Color</option></select></label>\n<p id=\"colorname\" hidden>Color:");
		for (int i = 1; i <= 10; i++) {
			b.append(" <input id=\"color_name_key_").append(i).append("\">");
		}
		b.append("</p><p id=\"sizename\" hidden>Size:");
		for (int i = 3; i <= 12; i++) {
			b.append(" <input id=\"size_name_key_").append(i).append("\">");
		}
		b.append("</p><input type=\"button\" name=\"create-variations\" value=\"Add variations\" onclick=\"create()\">\n<div id=\"variation-form-menu\"><div>")
				.append("<div></div>".repeat(5)).append("<div><table><thead><tr><th></th><th>Variation</th><th>Product ID</th><th>Color Map</th><th>Quantity</th>"
						+ "<th>Condition</th><th>Price</th></tr>\n<tr><td><input type=\"checkbox\" onclick=\"for (const c of kids.querySelectorAll('input[type=checkbox]')) "
						+ "c.checked = this.checked\"></td><td></td><td></td><td></td><td><input id=\"quantity-first-row\"></td><td><select id=\"condition_type-first-row\">")
				.append(CONDITIONS).append("</select></td><td><input id=\"standard_price-first-row\"></td></tr></thead><tbody id=\"kids\"></tbody></table>"
						+ "<input type=\"button\" name=\"apply-changes\" value=\"Apply changes\" onclick=\"apply()\"></div></div></div></div>\n")
				.append("<input type=\"hidden\" id=\"image_name\" name=\"image\" value=\"").append(StandIn.esc(l.get("image")))
				.append("\"><input type=\"submit\" id=\"main_submit_button\" value=\"Save and finish\"></form>\n")
				// the image form sits outside the listing form (forms do not nest); the chosen file's name goes into image_name
				.append("<div class=\"tab\" id=\"image\" hidden><div id=\"Parent-ProductImage_MAIN-div\"><div>Main image</div><div><div></div><div><div></div><div>")
				.append("<div></div>".repeat(10)).append("<div><form>").append("<input type=\"hidden\">".repeat(10))
				.append("<input type=\"file\" accept=\"image/*\" onchange=\"image_name.value = this.files[0].name; this.insertAdjacentHTML('afterend', "
						+ "'<button type=button class=removeImageButton>Remove</button>')\"></form></div></div></div></div></div></div>\n<script>\n")
				.append("function tab(t) { for (const d of document.querySelectorAll('.tab')) d.hidden = d.id != t; }\n")
				.append("function upc(v) { fetch('/abis/upc?except=").append(copy ? "" : sku).append("&id=' + encodeURIComponent(v)).then(r => r.text())"
						+ ".then(t => { ue.textContent = mt.textContent = t; modal.hidden = !t; }); }\n")
				.append("function theme(v) { colorname.hidden = !v.includes('colorname'); sizename.hidden = !v.includes('sizename'); }\n")
				.append("function values(g) { return variation_theme.value.includes(g) ? [...document.querySelectorAll('#' + g + ' input')]"
						+ ".map(i => i.value.trim()).filter(v => v) : ['']; }\n")
				// one child row per color and size, color by color
				.append("function create() { let h = '', n = 0; for (const c of values('colorname')) for (const z of values('sizename')) {\n"
						+ " const v = (z + ' ' + c).trim().replace(/\"/g, '&quot;'); n++;\n"
						+ " h += `<tr><td><input type=checkbox></td><td>${v}<input type=hidden name=variation_gio_child${n} value=\"${v}\"></td>`\n"
						+ " + `<td><select id=product_id_type_gio_child${n} name=product_id_type_gio_child${n}><option value=''>-Select-</option>`\n"
						+ " + `<option value=upc>UPC</option><option value=ean>EAN</option></select><input id=product_id_gio_child${n} name=product_id_gio_child${n}></td>`\n"
						+ " + (c ? `<td><input id=color_map_gio_child${n} name=color_map_gio_child${n}></td>` : '<td></td>')\n"
						+ " + `<td><input name=quantity_gio_child${n}></td><td><select name=condition_type_gio_child${n}>").append(CONDITIONS.replace("\"", "'"))
				.append("</select></td><td><input name=standard_price_gio_child${n}></td></tr>`; }\n kids.innerHTML = h; }\n")
				.append("function apply() { for (const row of kids.rows) if (row.querySelector('input[type=checkbox]').checked)\n"
						+ " for (const f of ['quantity', 'condition_type', 'standard_price']) row.querySelector('[name^=' + f + '_gio]').value = "
						+ "document.getElementById(f + '-first-row').value; }\n</script>");
		r.html((copy ? "Copy Listing: " : "Edit Product Info: ") + l.get("item_name"), b.toString());
	}

	static void submit(StandIn.Req r, Map<String, String> source, boolean copy) throws IOException {
		String sku = copy ? "COPY-" + (r.s.rows("listings").size() + 1) : source.get("sku"), id = r.param("external_product_id").trim();
		String error = conflict(r.s, id, copy ? "" : sku);
		Set<String> ids = new HashSet<>(id.isEmpty() ? List.of() : List.of(id));
		List<Map<String, String>> children = new ArrayList<>();
		for (int n = 1; r.params.containsKey("variation_gio_child" + n); n++) {
			Map<String, String> c = new LinkedHashMap<>(Map.of("sku", sku + "-" + n));
			c.put("parent", sku);
			for (String f : new String[] { "variation", "product_id_type", "color_map", "quantity", "condition_type", "standard_price" }) {
				c.put(f, r.param(f + "_gio_child" + n).trim());
			}
			c.put("external_product_id", r.param("product_id_gio_child" + n).trim());
			String upc = c.get("external_product_id");
			if (error.isEmpty()) {
				error = !upc.isEmpty() && !ids.add(upc) ? "The value " + upc + " you specified cannot be used as it conflicts with the value of another variation." : conflict(r.s, upc, "");
			}
			children.add(c);
		}
		if (!error.isEmpty()) {
			r.s.print("REFUSED " + error);
			r.html("Add a Product", "<div class=\"error\">" + StandIn.esc(error) + "</div>");
			return;
		}
		Map<String, String> l = copy ? new LinkedHashMap<>(Map.of("sku", sku)) : source;
		for (String f : FIELDS) {
			l.put(f, r.param(f).trim());
		}
		for (String f : new String[] { "bullet_point", "platinum_keywords" }) {
			List<String> values = new ArrayList<>();
			for (int i = 1; r.params.containsKey(f + i); i++) {
				values.add(r.param(f + i).trim());
			}
			l.put(f, String.join(";", values));
		}
		if (copy) {
			l.put("copy_of", source.get("sku"));
			r.s.rows("listings").add(l);
		}
		r.s.print("LISTED " + l);
		for (Map<String, String> c : children) {
			r.s.rows("listings").add(c);
			r.s.print("VARIATION " + c);
		}
		r.html("Manage Inventory", "<h1>Congratulations! Your product is now listed for sale on Amazon.</h1><p>SKU " + sku
				+ "</p><a href=\"https://sellercentral.amazon.com/hz/inventory\">Manage Inventory</a>");
	}
}
