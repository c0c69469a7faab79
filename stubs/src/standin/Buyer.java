// Stand-in for Amazon's sites: www.amazon.com's offer listings, cart and checkout (the two buyers).
package standin;

import static standin.StandIn.esc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Offer listing /gp/offer-listing/ASIN/: the ASIN's [offers], cheapest first, each with its seller's
 * rating link ([sellers]) and an add-to-cart button. Cart ([cart]): "Shipped from" for offers that
 * ship, Delete, Proceed to checkout. Checkout edits the one address of [address]: an unknown ZIP
 * ([zips]) or a missing field is rejected; a city or state other than the ZIP's is corrected, and
 * using the correction goes straight on to payment. Then shipping options, payment ([cards]), review;
 * placing the order turns the cart into [orders], one printed line each. Ordering an ASIN again to
 * the same address first asks to confirm the duplicate.
 */
class Buyer {

	static final String[][] FIELDS = { { "name", "enterAddressFullName", "Full name" },
			{ "address1", "enterAddressAddressLine1", "Address line 1" }, { "address2", "enterAddressAddressLine2", "Address line 2" },
			{ "city", "enterAddressCity", "City" }, { "state", "enterAddressStateOrRegion", "State" },
			{ "zip", "enterAddressPostalCode", "ZIP" }, { "phone", "enterAddressPhoneNumber", "Phone number" } };
	static final String ADDRESS = "/gp/buy/addressselect/handlers/display.html", SHIP = "/gp/buy/shipoptionselect/handlers/display.html",
			PAY = "/gp/buy/payselect/handlers/display.html", REVIEW = "/gp/buy/spc/handlers/display.html";

	static void register(StandIn s) {
		String www = "www.amazon.com";
		s.route(www, "/gp/offer-listing/", false, Buyer::offers);
		s.route(www, "/gp/item-dispatch", false, Buyer::addToCart);
		s.route(www, "/gp/huc/view.html", false, r -> r.html("Amazon.com Shopping Cart", "<h1>Added to Cart</h1><p>"
				+ esc(title(r.s, r.param("asin"))) + "</p><p>Cart subtotal (" + r.s.rows("cart").size() + " items)</p><a href=\"/gp/cart/view.html\">Cart</a>"));
		s.route(www, "/gp/cart/view.html", false, Buyer::cart);
		s.route(www, ADDRESS, true, Buyer::address);
		s.route(www, SHIP, true, r -> step(r, PAY, "Select Shipping Options", "<h1>Choose your shipping options</h1>"
				+ "<label><input type=\"radio\" name=\"ship\" checked> Standard Shipping</label><input type=\"submit\" value=\"Continue\">"));
		s.route(www, PAY, true, Buyer::payment);
		s.route(www, REVIEW, true, Buyer::review);
		s.route(www, "/gp/buy/duplicate-order/handlers/", true, r -> r.html("Duplicate Order Warning",
				"<h1>Would you like to place a duplicate order?</h1><p>You already ordered this item to " + esc(line(book(r.s))) + ".</p>"
				+ "<form method=\"post\" action=\"" + REVIEW + "\"><input type=\"submit\" name=\"forcePlaceOrder\" value=\"Place this duplicate order\"></form>"));
		s.route(www, "/gp/buy/thankyou/handlers/", true, r -> r.html("Amazon.com Thanks You",
				"<h1>Thank you, your order has been placed.</h1><p>Order Number: " + esc(r.param("orderId")) + "</p>"));
	}

	static String title(StandIn s, String asin) {
		Map<String, String> p = s.row("products", "asin", asin);
		return p == null ? asin : p.get("title");
	}

	static Map<String, String> offer(StandIn s, String asin, String seller) {
		return s.rows("offers").stream().filter(o -> o.get("asin").equals(asin) && o.get("seller").equals(seller)).findFirst().orElse(null);
	}

	static Map<String, String> book(StandIn s) {
		return s.rows("address").get(0);
	}

	static String line(Map<String, String> a) {
		return a.get("name") + ", " + a.get("address1") + (a.get("address2").isEmpty() ? "" : ", " + a.get("address2")) + ", "
				+ a.get("city") + ", " + a.get("state") + " " + a.get("zip");
	}

	/** A checkout step: its form posts back here, and a post goes on to next. */
	static void step(StandIn.Req r, String next, String title, String form) throws IOException {
		if (r.method.equals("POST")) {
			r.redirect(next);
		} else {
			r.html(title, "<form method=\"post\" action=\"" + r.path + "\">" + form + "</form>");
		}
	}

	static void offers(StandIn.Req r) throws IOException {
		String asin = r.path.split("/")[3];
		List<Map<String, String>> offers = new ArrayList<>(r.s.rows("offers"));
		offers.removeIf(o -> !o.get("asin").equals(asin));
		offers.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.get("price"))));
		StringBuilder b = new StringBuilder("<h1>" + esc(title(r.s, asin)) + "</h1><h2>New offers</h2>");
		for (Map<String, String> o : offers) {
			Map<String, String> seller = r.s.row("sellers", "id", o.get("seller"));
			b.append("<div class=\"olpOffer\"><span class=\"olpOfferPrice\">$").append(o.get("price")).append("</span> <h3 class=\"olpSellerName\">")
					.append(esc(seller.get("name"))).append("</h3><a href=\"/gp/aag/main?seller=").append(esc(o.get("seller"))).append("\">")
					.append(esc(seller.get("rating"))).append("</a> over the past 12 months.<form method=\"post\" action=\"/gp/item-dispatch\">")
					.append("<input type=\"hidden\" name=\"asin\" value=\"").append(esc(asin)).append("\"><input type=\"hidden\" name=\"seller\" value=\"")
					.append(esc(o.get("seller"))).append("\"><input type=\"submit\" name=\"submit.addToCart\" value=\"Add to cart\"></form></div>\n");
		}
		r.html("Amazon.com: Buying Choices: " + title(r.s, asin), offers.isEmpty() ? b + "<p>There are currently no new offers for this product.</p>" : b.toString());
	}

	static void addToCart(StandIn.Req r) throws IOException {
		String asin = r.param("asin"), seller = r.param("seller");
		if (offer(r.s, asin, seller) == null) {
			r.html(404, "Page Not Found", "<h1>This offer is no longer available</h1>");
			return;
		}
		Map<String, String> item = r.s.rows("cart").stream().filter(c -> c.get("asin").equals(asin) && c.get("seller").equals(seller)).findFirst().orElse(null);
		if (item == null) {
			r.s.rows("cart").add(new LinkedHashMap<>(Map.of("asin", asin, "seller", seller, "quantity", "1")));
		} else {
			item.put("quantity", "" + (Integer.parseInt(item.get("quantity")) + 1));
		}
		r.s.print("CART-ADD " + asin + " seller=" + seller);
		r.redirect("/gp/huc/view.html?asin=" + asin);
	}

	static void cart(StandIn.Req r) throws IOException {
		List<Map<String, String>> cart = r.s.rows("cart");
		if (r.method.equals("POST")) {
			for (String p : r.params.keySet()) {
				if (p.startsWith("submit.delete.") && Integer.parseInt(p.substring(14)) < cart.size()) {
					Map<String, String> item = cart.remove(Integer.parseInt(p.substring(14)));
					r.s.print("CART-DELETE " + item.get("asin") + " seller=" + item.get("seller"));
				}
			}
			r.redirect(r.params.containsKey("proceedToCheckout") && !cart.isEmpty() ? ADDRESS : "/gp/cart/view.html");
			return;
		}
		StringBuilder b = new StringBuilder("<h1>Shopping Cart</h1>");
		if (cart.isEmpty()) {
			b.append("<p>Your Amazon Cart is empty.</p>");
		} else {
			b.append("<form method=\"post\" action=\"/gp/cart/view.html\">");
			for (int i = 0; i < cart.size(); i++) {
				Map<String, String> item = cart.get(i), offer = offer(r.s, item.get("asin"), item.get("seller"));
				String seller = esc(r.s.row("sellers", "id", item.get("seller")).get("name"));
				b.append("<div class=\"sc-list-item\"><p>").append(esc(title(r.s, item.get("asin")))).append(" $").append(offer.get("price"))
						.append(" Qty: ").append(item.get("quantity")).append("</p><p>Sold by ").append(seller).append("</p><p>")
						.append(offer.get("ships").equals("yes") ? "Shipped from: " + seller : "This seller does not ship this item to your address.")
						.append("</p><input type=\"submit\" name=\"submit.delete.").append(i).append("\" value=\"Delete\"></div>\n");
			}
			b.append("<input type=\"submit\" name=\"proceedToCheckout\" value=\"Proceed to checkout\"></form>");
		}
		r.html("Amazon.com Shopping Cart", b.toString());
	}

	static void address(StandIn.Req r) throws IOException {
		Map<String, String> in = new LinkedHashMap<>();
		for (String[] f : FIELDS) {
			in.put(f[0], r.param(f[1]).trim());
		}
		if (r.params.containsKey("useSelectedAddress")) {
			book(r.s).putAll(in);
			r.s.print("ADDRESS " + line(in));
			r.redirect(PAY);
			return;
		}
		if (!r.params.containsKey("fromAddressEditToContinue")) {
			Map<String, String> a = book(r.s);
			if (r.params.containsKey("edit")) {
				form(r, a, List.of());
			} else {
				r.html("Select a Shipping Address", "<h1>Select a shipping address</h1><p>Choose an address to continue checking out.</p><p>"
						+ esc(line(a)) + " <a href=\"" + ADDRESS + "?edit=1\">Edit</a></p>");
			}
			return;
		}
		Map<String, String> zip = r.s.row("zips", "zip", in.get("zip"));
		List<String> bad = new ArrayList<>();
		for (String f : new String[] { "name", "address1", "city", "state", "zip" }) {
			if (in.get(f).isEmpty() || f.equals("zip") && zip == null) {
				bad.add(f);
			}
		}
		if (!bad.isEmpty()) {
			r.s.print("ADDRESS-REJECTED " + line(in));
			form(r, in, bad);
		} else if (!zip.get("city").equals(in.get("city")) || !zip.get("state").equals(in.get("state"))) {
			in.put("city", zip.get("city"));
			in.put("state", zip.get("state"));
			StringBuilder hidden = new StringBuilder();
			for (String[] f : FIELDS) {
				hidden.append("<input type=\"hidden\" name=\"").append(f[1]).append("\" value=\"").append(esc(in.get(f[0]))).append("\">");
			}
			r.html("Verify Your Shipping Address", "<h1>Verify your shipping address</h1><p>Sorry, there's a problem with the address provided. We suggest:</p>"
					+ "<p>" + esc(line(in)) + "</p><form method=\"post\" action=\"" + ADDRESS + "\">" + hidden
					+ "<input type=\"submit\" name=\"useSelectedAddress\" value=\"Use this address\"></form>");
		} else {
			book(r.s).putAll(in);
			r.s.print("ADDRESS " + line(in));
			r.redirect(SHIP);
		}
	}

	static void form(StandIn.Req r, Map<String, String> a, List<String> bad) throws IOException {
		StringBuilder b = new StringBuilder("<h1>Select a shipping address</h1><p>Choose an address to continue checking out.</p>");
		if (!bad.isEmpty()) {
			b.append("<div class=\"a-alert-error\"><h4>Please correct the fields marked in red</h4></div>");
		}
		b.append("<form method=\"post\" action=\"").append(ADDRESS).append("\">");
		for (String[] f : FIELDS) {
			b.append("<label>").append(f[2]).append(" <input id=\"").append(f[1]).append("\" name=\"").append(f[1]).append("\" value=\"")
					.append(esc(a.get(f[0]))).append(bad.contains(f[0]) ? "\" style=\"border-color:red\"></label>\n" : "\"></label>\n");
		}
		r.html("Select a Shipping Address", b + "<input type=\"submit\" name=\"fromAddressEditToContinue\" value=\"Ship to this address\"></form>");
	}

	static void payment(StandIn.Req r) throws IOException {
		StringBuilder cards = new StringBuilder();
		for (Map<String, String> c : r.s.rows("cards")) {
			cards.append("<label><input type=\"radio\" name=\"card\" value=\"").append(esc(c.get("card"))).append(cards.length() == 0 ? "\" checked> " : "\"> ")
					.append(esc(c.get("card"))).append("</label>");
		}
		step(r, REVIEW, "Select a Payment Method", "<h1>Select a payment method</h1><p>Choose a payment method to continue checking out.</p>"
				+ cards + "<input type=\"submit\" id=\"continue-top\" value=\"Continue\">");
	}

	static void review(StandIn.Req r) throws IOException {
		List<Map<String, String>> cart = r.s.rows("cart"), orders = r.s.rows("orders");
		Map<String, String> a = book(r.s);
		if (cart.isEmpty()) {
			r.redirect("/gp/cart/view.html");
		} else if (r.method.equals("GET")) {
			StringBuilder items = new StringBuilder();
			cart.forEach(c -> items.append("<p>").append(esc(title(r.s, c.get("asin")))).append(" Qty: ").append(c.get("quantity")).append("</p>"));
			r.html("Place Your Order - Amazon.com Checkout", "<h1>Review your order</h1><p>Shipping address: " + esc(line(a)) + "</p>" + items
					+ "<p>By placing your order, you agree to Amazon.com's privacy notice and conditions of use.</p><form method=\"post\" action=\""
					+ REVIEW + "\"><input type=\"submit\" name=\"placeYourOrder1\" value=\"Place your order\"></form>");
		} else if (!r.params.containsKey("forcePlaceOrder") && orders.stream().anyMatch(
				o -> line(o).equals(line(a)) && cart.stream().anyMatch(c -> c.get("asin").equals(o.get("asin"))))) {
			r.redirect("/gp/buy/duplicate-order/handlers/display.html");
		} else {
			String id = "";
			for (Map<String, String> c : cart) {
				// Order numbers here are "114-" plus a seven-digit count, so the third order is
				// 114-0000003. Amazon's own order numbers have three groups of digits, 3-7-7.
				id = String.format("114-%07d", orders.size() + 1);
				Map<String, String> order = new LinkedHashMap<>(a);
				order.putAll(Map.of("id", id, "asin", c.get("asin"), "seller", c.get("seller"), "quantity", c.get("quantity")));
				orders.add(order);
				r.s.print("ORDER " + id + " " + c.get("asin") + " seller=" + c.get("seller") + " quantity=" + c.get("quantity") + " to " + line(a));
			}
			cart.clear();
			r.redirect("/gp/buy/thankyou/handlers/display.html?orderId=" + id);
		}
	}
}
