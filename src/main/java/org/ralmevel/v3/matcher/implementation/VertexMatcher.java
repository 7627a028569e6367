/*
 * Turns lines that start with "v" and whitespace into Vertex objects: it supplies that line
 * pattern to MatchHandler, and handleMatch reads each matched line's floats, pads missing ones and
 * records one Vertex with addMatch.
 */
package org.ralmevel.v3.matcher.implementation;

import java.util.List;
import java.util.regex.Pattern;

import org.ralmevel.v3.matcher.MatchHandler;
import org.ralmevel.v3.matcher.primitive.FloatMatcher;
import org.ralmevel.v3.model.Vertex;

public class VertexMatcher extends MatchHandler<Vertex> {
	/**
	 * The whitespace after "v" keeps lines such as "vt" or "vn" from matching.
	 */
	private Pattern vertexLinePattern = Pattern.compile("^v\\s.*$");

	@Override
	protected Pattern getPattern() {
		return vertexLinePattern;
	}

	@Override
	protected void handleMatch(String currentMatch) {
		FloatMatcher m = new FloatMatcher();
		m.matchString(currentMatch);
		List<Float> rawValues = m.getMatches();
		// Missing x, y or z become 0 and a missing fourth value becomes 1; for the values 1 and 2
		// the list becomes 1, 2, 0, 1, and any later entries are unused.
		if(rawValues.size() < 1)
			rawValues.add(0f);
		if(rawValues.size() < 2)
			rawValues.add(0f);
		if(rawValues.size() < 3)
			rawValues.add(0f);
		if(rawValues.size() < 4) {
			rawValues.add(1f);
			rawValues.add(1f);
			rawValues.add(1f);
			rawValues.add(1f);
		}
		addMatch(new Vertex(rawValues.get(0),
				rawValues.get(1),
				rawValues.get(2),
				rawValues.get(3)));
	}

}
