package org.ralmevel.v3.matcher.primitive;

import java.util.regex.Pattern;

import org.ralmevel.v3.matcher.MatchHandler;

/**
 * Reads every number of a line as a float, for example "v 1.5 -2 3e1" gives 1.5, -2 and 30.
 */
public class FloatMatcher extends MatchHandler<Float> {
	private Pattern floatPattern = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

	@Override
	protected Pattern getPattern() {
		return floatPattern;
	}

	@Override
	protected void handleMatch(String currentMatch) {
		addMatch(Float.parseFloat(currentMatch));
	}
}
