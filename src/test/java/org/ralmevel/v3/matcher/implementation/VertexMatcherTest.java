/*
 * Feeds text in OBJ form to VertexMatcher and checks the parsed vertices. Only "v" lines produce
 * vertices. A missing z becomes 0 and a missing w becomes 1.
 */
package org.ralmevel.v3.matcher.implementation;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.ralmevel.v3.model.Vertex;

public class VertexMatcherTest {

    /**
     * A fresh matcher on each call keeps matches from one string out of the next.
     */
    private static List<Vertex> match(String obj) {
        VertexMatcher matcher = new VertexMatcher();
        matcher.matchString(obj);
        return matcher.getMatches();
    }

    private static void assertVertex(Vertex v, float x, float y, float z, float w) {
        // A delta of 0 demands exact equality, which holds because every expected value here is
        // exactly representable as a float.
        assertEquals(x, v.getX(), 0f);
        assertEquals(y, v.getY(), 0f);
        assertEquals(z, v.getZ(), 0f);
        assertEquals(w, v.getW(), 0f);
    }

    @Test
    public void missingCoordinatesBecomeZeroAndWeightOne() {
        List<Vertex> vertices = match("v 1.5 2");
        assertEquals(1, vertices.size());
        assertVertex(vertices.get(0), 1.5f, 2f, 0f, 1f);
    }

    @Test
    public void fourValuesAreKeptAndOnlyVertexLinesCount() {
        // The comment, vt, vn and f lines add nothing, so the count is 2. "1e1" reads as 10 and
        // ".25" as 0.25, and the second vertex has three values, so its w is 1.
        List<Vertex> vertices = match("# cube\nv 1 2 3 4\nvt 0.5 0.5\nvn 0 0 1\nf 1 2 3\nv -0.5 1e1 .25\n");
        assertEquals(2, vertices.size());
        assertVertex(vertices.get(0), 1f, 2f, 3f, 4f);
        assertVertex(vertices.get(1), -0.5f, 10f, 0.25f, 1f);
    }
}
