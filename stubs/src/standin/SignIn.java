// Stand-in for Amazon's sites: sign-in (shared by every tool) and the two account home pages.
package standin;

import java.io.IOException;

/**
 * /ap/signin on every host shows a plain form (works without JavaScript) and, given the account of
 * the data file's [account] section, starts a session and goes to openid.return_to. Pages routed
 * with signedIn=true send a browser without a session here first. www's /gp/sign-in.html asks for
 * sign-in ending on /gp/css/homepage.html.
 */
class SignIn {

	static void register(StandIn s) {
		s.route("*", "/ap/signin", false, SignIn::signIn);
		s.route("www.amazon.com", "/gp/sign-in.html", false,
				r -> r.redirect("/ap/signin?openid.return_to=https%3A%2F%2Fwww.amazon.com%2Fgp%2Fcss%2Fhomepage.html"));
		s.route("www.amazon.com", "/gp/css/homepage.html", true,
				r -> r.html("Your Account", "<h1>Your Account</h1><p>Your Orders</p>"));
		s.route("sellercentral.amazon.com", "/gp/homepage.html", true,
				r -> r.html("Amazon Seller Central", "<h1>Seller Central</h1><a href=\"/hz/inventory\">Manage Inventory</a>"));
	}

	static void signIn(StandIn.Req r) throws IOException {
		String back = r.param("openid.return_to");
		if (back.isEmpty()) {
			back = "https://www.amazon.com/gp/css/homepage.html";
		}
		String error = "";
		if (r.method.equals("POST")) {
			String email = r.param("email");
			var account = r.s.rows("account").get(0);
			if (email.equalsIgnoreCase(account.get("email")) && r.param("password").equals(account.get("password"))) {
				r.newSession();
				r.s.print("SIGNIN " + email);
				r.redirect(back);
				return;
			}
			r.s.print("SIGNIN-FAILED " + email);
			error = "<div id=\"auth-error-message-box\"><h4>There was a problem</h4>"
					+ "<p>Your email or password is incorrect</p></div>";
		}
		r.html("Amazon Sign-In", error + "<h1>Sign-In</h1>"
				+ "<form name=\"signIn\" method=\"post\" action=\"/ap/signin\">"
				+ "<input type=\"hidden\" name=\"openid.return_to\" value=\"" + StandIn.esc(back) + "\">"
				+ "<label for=\"ap_email\">Email (phone for mobile accounts)</label>"
				+ "<input type=\"email\" id=\"ap_email\" name=\"email\" value=\"" + StandIn.esc(r.param("email")) + "\">"
				+ "<label for=\"ap_password\">Password</label>"
				+ "<input type=\"password\" id=\"ap_password\" name=\"password\">"
				+ "<input type=\"submit\" id=\"signInSubmit\" value=\"Sign-In\"></form>");
	}
}
