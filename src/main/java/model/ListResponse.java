/*
 * API response whose payload type, ListItem, declares no fields of its own.
 */
package model;

import app.model.ApiResponse;

public class ListResponse extends ApiResponse<ListResponse.ListItem> {


    public class ListItem {
    }
}
