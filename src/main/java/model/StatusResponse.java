/*
 * API response whose payload type, StatusItem, declares no fields of its own.
 */
package model;

import app.model.ApiResponse;

public class StatusResponse extends ApiResponse<StatusResponse.StatusItem> {


    public class StatusItem {
    }
}
