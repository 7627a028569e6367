/*
 * Runs the subclass's pattern over each line of the input and passes every hit to handleMatch,
 * which keeps values through addMatch.
 */
package org.ralmevel.v3.matcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects one value for each match of the subclass's pattern, line by line.
 */
public abstract class MatchHandler<T> {
	private final List<T> matches = new ArrayList<T>();

	protected abstract Pattern getPattern();

	protected abstract void handleMatch(String currentMatch);

	protected void addMatch(T match) {
		matches.add(match);
	}

	public List<T> getMatches() {
		return matches;
	}

	public void matchString(String input) {
		// Splitting on \r?\n keeps a match from spanning two lines, and matchString never clears
		// the list, so results build up over repeated calls.
		for (String line : input.split("\r?\n")) {
			Matcher m = getPattern().matcher(line);
			while (m.find()) {
				handleMatch(m.group());
			}
		}
	}
}
