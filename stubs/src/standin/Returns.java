// Stand-in for Amazon's sites: Seller Central's Manage Returns (Returns).
package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * /gp/returns/list lists the [returns] rows Pending Approval, with the first one's summary; a
 * request is dated its "after" days past its order date. /gp/returns/authorize and
 * /gp/returns/close?order= ask to confirm (close: with a reason); posted, they mark the request and
 * show the list again with a page message. Served without sign-in: the tool has no sign-in step.
 */
class Returns {

	static final String[] REASONS = { "- Select a reason -", "Buyer no longer wants a return", "Item not received back",
			"Refunded outside of Amazon", "Duplicate request", "Outside the return window", "Other" };
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US);

	static void register(StandIn s) {
		// Seller Central asks for sign-in before Manage Returns, but this stub serves these pages
		// to anyone, with no session.
		s.route("sellercentral.amazon.com", "/gp/returns", false, Returns::page);
	}

	static void page(StandIn.Req r) throws IOException {
		Map<String, String> row = r.s.row("returns", "order", r.param("order"));
		String action = r.path.substring(r.path.lastIndexOf('/') + 1), message = "";
		boolean close = action.equals("close");
		if (row != null && row.get("state").equals("Pending Approval") && (close || action.equals("authorize"))) {
			int reason = r.param("reason").matches("[1-9]") ? Integer.parseInt(r.param("reason")) : 0;
			if (!r.method.equals("POST") || close && (reason == 0 || reason >= REASONS.length)) {
				confirm(r, row, action);
				return;
			}
			row.put("state", close ? "Closed" : "Authorized");
			message = "Return request for order " + row.get("order") + (close ? " closed." : " authorized.");
			r.s.print("RETURN " + row.get("state").toUpperCase() + " order=" + row.get("order") + " requested "
					+ row.get("after") + " days after purchase" + (close ? " reason=" + REASONS[reason] : ""));
		}
		StringBuilder b = new StringBuilder("<select name=\"switchLanguage\"><option>English</option><option>Español</option></select>\n"
				+ (message.isEmpty() ? "" : "<div id=\"pageMessages\"><p>" + message + "</p></div>\n")
				+ "<h1>Manage Returns</h1>\n<table><tr><th>Order ID</th><th>Item</th><th>Reason</th><th>Requested</th></tr>\n");
		Map<String, String> first = null;
		for (Map<String, String> p : r.s.rows("returns")) {
			if (p.get("state").equals("Pending Approval")) {
				first = first == null ? p : first;
				b.append("<tr><td class=\"returnCol1\">").append(p.get("order")).append("</td><td>").append(StandIn.esc(p.get("item")))
						.append("</td><td>").append(StandIn.esc(p.get("reason"))).append("</td><td>").append(date(p, true)).append("</td></tr>\n");
			}
		}
		b.append("</table>\n");
		if (first == null) {
			b.append("<p>There are no return requests pending approval.</p>");
		} else {
			String o = first.get("order");
			b.append("<div id=\"summary\"><ul><li>Order ID: ").append(o).append("</li><li>Buyer: ").append(StandIn.esc(first.get("buyer")))
					.append("</li><li>Item: ").append(StandIn.esc(first.get("item"))).append("</li><li>Return reason: ")
					.append(StandIn.esc(first.get("reason"))).append("</li><li>Quantity: 1</li><li>Status: Pending Approval</li>")
					.append("<li>Details<ul><li>Marketplace: Amazon.com</li><li>Return type: Refund</li><li>Refund amount: $")
					.append(first.get("price")).append("</li><li>Request date: ").append(date(first, true))
					.append("</li><li>Order date: ").append(date(first, false)).append("</li></ul></li>")
					.append("<li><a href=\"/gp/returns/authorize?order=").append(o).append("\"><span><span>Authorize request</span></span></a> ")
					.append("<a href=\"/gp/returns/close?order=").append(o).append("\"><span><span>Close request</span></span></a></li></ul></div>");
		}
		r.html("Manage Returns", b.toString());
	}

	static String date(Map<String, String> row, boolean requested) {
		LocalDate ordered = LocalDate.parse(row.get("ordered"));
		return (requested ? ordered.plusDays(Integer.parseInt(row.get("after"))) : ordered).format(DATE);
	}

	static void confirm(StandIn.Req r, Map<String, String> row, String action) throws IOException {
		StringBuilder b = new StringBuilder("<h1>" + (action.equals("close") ? "Close" : "Authorize") + " return request</h1><p>Order "
				+ row.get("order") + ": " + StandIn.esc(row.get("item")) + "</p><form method=\"post\" action=\"/gp/returns/" + action + "\">"
				+ "<input type=\"hidden\" name=\"order\" value=\"" + row.get("order") + "\">");
		if (action.equals("close")) {
			b.append("<label>Reason <select id=\"closeReturnReason\" name=\"reason\">");
			for (int i = 0; i < REASONS.length; i++) {
				b.append("<option value=\"").append(i).append("\">").append(REASONS[i]).append("</option>");
			}
			b.append("</select></label><button type=\"submit\" id=\"_myrCR_close_return_button\"><span>Close request</span></button>");
		} else {
			b.append("<button type=\"submit\" id=\"_myrAR_authorize_return_button\"><span>Authorize return</span></button>");
		}
		r.html("Manage Returns", b + "</form>");
	}
}
