/*
 * Walks every key of a suggestion JSON object and stores that key's brf and txt strings in two
 * maps keyed by the kind name. Both maps live in one lazily created shared instance.
 */
package com.example.javabean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Shared holder for the suggestions: for each kind (comf, drsg, ...) its brief and its text.
 */
public class SuggestionJavabean {

	private HashMap<String, String> brf = new HashMap<String, String>();
	private HashMap<String, String> txt = new HashMap<String, String>();
	private static SuggestionJavabean suggestionjavabean = null;

	public void setsuggestionObject(JSONObject suggestionObject) {
		try {
			// The maps are never cleared. Kinds from earlier reads therefore stay, and a repeated
			// kind is overwritten. A kind lacking brf or txt stops the walk, so kinds after it are
			// not stored.
			Iterator<String> kinds = suggestionObject.keys();
			while (kinds.hasNext()) {
				String kind = kinds.next();
				JSONObject suggestion = suggestionObject.getJSONObject(kind);
				brf.put(kind, suggestion.getString("brf"));
				txt.put(kind, suggestion.getString("txt"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static SuggestionJavabean getSuggestionJavabean() {
		if (suggestionjavabean == null) {
			suggestionjavabean = new SuggestionJavabean();
		}
		return suggestionjavabean;
	}
}
