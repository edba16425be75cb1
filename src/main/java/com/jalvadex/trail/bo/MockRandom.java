package com.jalvadex.trail.bo;

import java.util.List;
import java.util.Random;

/**
 * Random that returns the given results in order, starting over after the last one.
 */
public class MockRandom extends Random {

    private List<Integer> results;
    private int nextNum;

    /**
     * An empty list makes the first nextInt call throw.
     */
    public MockRandom(List<Integer> results) {
        super();
        this.results = results;
        this.nextNum = 0;
    }

    @Override
    public int nextInt() {
        int testResult = Math.abs(results.get(nextNum));
        nextNum = (nextNum + 1) % results.size();
        return testResult;
    }

    @Override
    public int nextInt(int maxValue) {
        // Throws ArithmeticException when maxValue is 0. Results [7, 3] with maxValue 5 give 2, 3,
        // 2, 3.
        return Math.abs(nextInt()) % maxValue;
    }
}
