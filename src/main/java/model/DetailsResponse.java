/*
 * API response whose payload type, DetailsItem, declares no fields of its own.
 */
package model;

import app.model.ApiResponse;

public class DetailsResponse extends ApiResponse<DetailsResponse.DetailsItem> {


    public class DetailsItem {
    }
}
