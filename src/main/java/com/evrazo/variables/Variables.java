/*
 * Static lists shared between steps; PRICE is refilled by FileHelper.getSearchTerms in the same
 * order as the terms it returns, so equal indexes pair a term with its price.
 */
package com.evrazo.variables;

import java.util.ArrayList;

public class Variables {

    public static ArrayList<String> SEARCH_TERMS = new ArrayList<>();
    public static ArrayList<String> LISTING_SKUS = new ArrayList<>();
    public static ArrayList<String> LISTING_ASINS = new ArrayList<>();
    public static ArrayList<String> PRICE = new ArrayList<>();
    public static ArrayList<String> LISTING_PRICES = new ArrayList<>();
}
