// Stand-in for Amazon's sites: the buyer's orders and tracking, the seller's orders, feedback and Contact Seller Support.
package standin;

import static standin.StandIn.esc;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * www (plain links and forms, for a browser without JavaScript): order history searched by
 * name or item ([buyer_orders]), order details, tracking (carrier and number once shipped).
 * Seller Central: order details with its shipment and the buyer's feedback, the edit-shipment
 * form ([seller_orders]), the feedback manager (the feedback left, FEEDBACK_PAGE a page) and
 * Contact Seller Support, one step a page, its messages kept in [cases].
 */
class Orders {

	static final int FEEDBACK_PAGE = 3;

	static void register(StandIn s) {
		s.route("www.amazon.com", "/gp/your-account/order-history", true, Orders::history);
		s.route("www.amazon.com", "/gp/your-account/order-details", true, r -> buyerOrder(r, false));
		s.route("www.amazon.com", "/gp/your-account/ship-track", true, r -> buyerOrder(r, true));
		s.route("sellercentral.amazon.com", "/hz/orders/details", true, Orders::sellerOrder);
		s.route("sellercentral.amazon.com", "/hz/orders/edit-shipment", true, Orders::editShipment);
		s.route("sellercentral.amazon.com", "/gp/feedback-manager/view-all-feedback.html", true, Orders::feedback);
		s.route("sellercentral.amazon.com", "/cu/contact-us", true, Orders::contact);
	}

	static void history(StandIn.Req r) throws IOException {
		String term = r.param("search").trim().toLowerCase();
		StringBuilder b = new StringBuilder("<div id=\"a-page\"><a class=\"a-link-normal\" href=\"/gp/css/homepage.html\">Your Account</a> &rsaquo; Your Orders"
				+ "<h1>Your Orders</h1><form action=\"/gp/your-account/order-history\"><input name=\"search\" value=\"" + esc(term)
				+ "\"><input type=\"submit\" value=\"Search Orders\"></form>\n");
		int found = 0;
		for (Map<String, String> o : r.s.rows("buyer_orders")) {
			if ((o.get("name") + " " + o.get("item")).toLowerCase().contains(term)) {
				found++;
				b.append("<div class=\"order\">Order # ").append(o.get("order")).append(" Ship to ").append(esc(o.get("name")))
						.append(" <a class=\"a-link-normal\" href=\"/gp/your-account/order-details?orderID=").append(o.get("order"))
						.append("\">Order details</a><p>").append(esc(o.get("item"))).append("</p></div>\n");
			}
		}
		r.html("Your Orders", b + (found == 0 ? "<p>No results found for \"" + esc(term) + "\".</p>" : "") + "</div>");
	}

	/** Order details, or (track) its tracking page, the number where the tracking XPath points. */
	static void buyerOrder(StandIn.Req r, boolean track) throws IOException {
		Map<String, String> o = r.s.row("buyer_orders", "order", track ? r.param("orderId") : r.param("orderID"));
		if (o == null) {
			r.html(404, "Page Not Found", "<h1>We could not find that order</h1>");
			return;
		}
		String id = o.get("order"), carrier = esc(o.get("carrier"));
		if (!track) {
			r.html("Order Details", "<div id=\"a-page\"><h1>Order Details</h1><p>Order# " + id + "</p><p>Ship to " + esc(o.get("name"))
					+ "</p><p>" + esc(o.get("item")) + "</p><a class=\"a-link-normal\" href=\"/gp/your-account/ship-track/?orderId=" + id
					+ "\">Track package</a></div>");
			return;
		}
		String status = carrier.isEmpty() ? "<div>Not yet shipped</div><div>We will email you when your package ships.</div>"
				: "<div>Carrier: " + carrier + "</div><div><div><div><div>Shipped with " + carrier + "</div><div><div>Tracking #: "
						+ esc(o.get("tracking")) + "</div></div></div></div></div>";
		r.html("Track package", "<div id=\"a-page\"><div><a class=\"a-link-normal\" href=\"/gp/css/homepage.html\">Your Account</a></div><div>"
				+ "<div>Your Orders</div><div>Track package</div><div>Order # " + id + "</div><div>" + esc(o.get("item")) + "</div>"
				+ "<div><div>Delivery to " + esc(o.get("name")) + "</div><div><div><div>" + status + "</div></div></div></div></div></div>");
	}

	static void sellerOrder(StandIn.Req r) throws IOException {
		Map<String, String> o = r.s.row("seller_orders", "order", r.param("orderId"));
		if (o == null) {
			r.html(404, "Order Details", "<h1>No order " + esc(r.param("orderId")) + "</h1>");
			return;
		}
		String id = o.get("order"), fb = o.get("feedback");
		String feedback = fb.equals("none") ? "The buyer has not left you feedback for this order yet."
				: fb.equals("removed") ? "The feedback for this order was removed."
				: "Rating: " + o.get("rating") + " out of 5. Comments: " + esc(fb);
		r.html("Order Details", "<h1>Order details</h1><p>Order ID: # " + id + "</p><p>Buyer: " + esc(o.get("buyer")) + "</p><p>"
				+ esc(o.get("item")) + "</p><div id=\"myo-shipping\">Tracking ID: " + esc(o.get("tracking"))
				+ " <a href=\"/hz/orders/edit-shipment?orderId=" + id + "\">Edit shipment</a></div>"
				+ "<div id=\"myo-seller-feedback-section\"><h3>Seller feedback</h3><p>" + feedback + "</p></div>");
	}

	static void editShipment(StandIn.Req r) throws IOException {
		Map<String, String> o = r.s.row("seller_orders", "order", r.param("orderId"));
		if (o == null) {
			r.html(404, "Edit shipment", "<h1>No order " + esc(r.param("orderId")) + "</h1>");
			return;
		}
		String tracking = r.param("trackingID").trim(), error = "";
		if (r.method.equals("POST")) {
			if (!tracking.isEmpty()) {
				o.put("tracking", tracking);
				r.s.print("SHIPMENT order=" + o.get("order") + " tracking=" + tracking);
				r.html("Order Details", "<p>Your shipment has been updated</p><a href=\"/hz/orders/details?orderId=" + o.get("order")
						+ "\">Back to order details</a>");
				return;
			}
			error = "<p class=\"error\">Enter a tracking ID</p>";
		}
		r.html("Edit shipment", error + "<h1>Edit shipment: " + o.get("order") + "</h1><form method=\"post\" action=\"/hz/orders/edit-shipment\">"
				+ "<input type=\"hidden\" name=\"orderId\" value=\"" + o.get("order") + "\"><label>Tracking ID <input id=\"trackingID\" "
				+ "name=\"trackingID\" value=\"" + esc(o.get("tracking")) + "\"></label><button type=\"submit\" name=\"Re-confirm\">"
				+ "Re-confirm shipment</button></form>");
	}

	/** The feedback left (not removed), newest first as the data lists it, FEEDBACK_PAGE a page. */
	static void feedback(StandIn.Req r) throws IOException {
		List<Map<String, String>> left = r.s.rows("seller_orders").stream()
				.filter(o -> !o.get("feedback").equals("none") && !o.get("feedback").equals("removed")).toList();
		int page = r.param("currentPage").matches("\\d+") ? Integer.parseInt(r.param("currentPage")) : 1;
		StringBuilder b = new StringBuilder("<h1>Feedback Manager</h1>\n");
		List<Map<String, String>> shown = left.subList(Math.min(left.size(), (page - 1) * FEEDBACK_PAGE), Math.min(left.size(), page * FEEDBACK_PAGE));
		for (Map<String, String> o : shown) {
			b.append("<div class=\"fb-row\">Rating: <font>").append(o.get("rating")).append("</font> Comments: ").append(esc(o.get("feedback")))
					.append(" Order ID: ").append(o.get("order")).append(" Rater: ").append(esc(o.get("buyer"))).append("</div>\n");
		}
		if (shown.isEmpty()) {
			b.append("<p>No feedback is available for this page.</p>");
		} else if (page * FEEDBACK_PAGE < left.size()) {
			b.append("<a href=\"/gp/feedback-manager/view-all-feedback.html?currentPage=").append(page + 1).append("\">Next</a>");
		}
		r.html("Feedback Manager", b.toString());
	}

	/** Contact Seller Support: service, topic, order id, question, message; each step its own page. */
	static void contact(StandIn.Req r) throws IOException {
		String id = r.param("order_id").trim();
		Map<String, String> o = r.s.row("seller_orders", "order", id);
		String body;
		if (r.method.equals("POST") && o != null && !r.param("message").isBlank()) {
			String caseId = "" + (7000000001L + r.s.rows("cases").size());
			Map<String, String> c = new LinkedHashMap<>();
			c.put("case", caseId);
			c.put("order", id);
			c.put("urgent", r.param("urgent"));
			c.put("message", r.param("message"));
			r.s.rows("cases").add(c);
			r.s.print("CASE " + caseId + " order=" + id + " urgent=" + r.param("urgent") + " intent=" + r.param("intent")
					+ " subject=" + r.param("subject") + " message=" + r.param("message"));
			body = "<p>Thank you. Your case ID is <span id=\"caseIDText\">" + caseId + "</span></p>";
		} else if (o != null && r.param("question").equals("30004")) {
			body = "<form method=\"post\" action=\"/cu/contact-us?order_id=" + esc(id) + "&amp;question=30004\"><label>Subject <input id=\"subject_customer_orders\" "
					+ "name=\"subject\" value=\"Feedback removal request: order " + id + "\"></label><label>Describe your issue <textarea id=\"customer_orders_info\" "
					+ "name=\"message\"></textarea></label><label><input type=\"checkbox\" id=\"biz_crit_flag_customer_orders\" name=\"urgent\" value=\"yes\">"
					+ " This issue is business critical</label><p>Is this about a buyer's intent to harm?<label><input type=\"radio\" id=\"is-intent-yes\" "
					+ "name=\"intent\" value=\"yes\">Yes</label><label><input type=\"radio\" id=\"is-intent-no\" name=\"intent\" value=\"no\">No</label></p>"
					+ "<button type=\"submit\" id=\"customer_orders_submit-announce\">Send</button></form>";
		} else if (o != null) {
			body = "<p>Order " + id + ", buyer <span id=\"order_summary_buyer_name\">" + esc(o.get("buyer")) + "</span></p><form action=\"/cu/"
					+ "contact-us\"><input type=\"hidden\" name=\"order_id\" value=\"" + esc(id) + "\"><label><input type=\"radio\" "
					+ "id=\"question_30004_radio_button_id\" name=\"question\" value=\"30004\">"
					+ "Buyer feedback: request removal</label><button type=\"submit\" id=\"get_question_action_button-announce\">Next</button></form>";
		} else if (r.param("topic").equals("orders")) {
			body = (id.isEmpty() ? "" : "<p>We could not find order " + esc(id) + "</p>") + "<form action=\"/cu/contact-us\"><input type=\"hidden\" "
					+ "name=\"service\" value=\"selling\"><input type=\"hidden\" name=\"topic\" value=\"orders\"><label>Order ID "
					+ "<input id=\"order_id\" name=\"order_id\"></label></form>";
		} else if (r.param("service").equals("selling")) {
			body = "<a class=\"scu-link-section-expander\" href=\"/cu/contact-us?service=selling&amp;topic=orders\">"
					+ "<span class=\"a-size-base\">Customers and orders</span></a>";
		} else {
			body = "<a href=\"/cu/contact-us?service=selling\"><div class=\"scu-serivce-selector-box\">Selling on Amazon</div></a>";
		}
		r.html("Contact Seller Support", "<h1>Contact Seller Support</h1>" + body);
	}
}
