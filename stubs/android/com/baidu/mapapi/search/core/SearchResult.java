package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's SearchResult (the SDK and its map service are not served by any
 * registry): the base of every search result. The stand-in map service has no data, so every
 * result it makes carries {@link ERRORNO#RESULT_NOT_FOUND}.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    protected SearchResult() {
        this.error = ERRORNO.RESULT_NOT_FOUND;
    }
}
