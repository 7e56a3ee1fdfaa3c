/*
 * API response whose payload type, SearchItem, declares no fields of its own.
 */
package model;

import app.model.ApiResponse;

public class SearchResponse extends ApiResponse<SearchResponse.SearchItem> {


    public class SearchItem {
    }
}
