/*
 * Fixed strings for cloud-games analytics. The first group names the login and request-lifecycle
 * events, and the second group gives the parameter keys attached to those events.
 */
package games.events;

public class CloudGamesEvents {
   /**
    * The event names run in lifecycle order: login, preparing the request, sending it, then a
    * success or error response.
    */
   public static final String loginSuccessEvent = "cloud_games_login_success";
   public static final String preparingRequestEvent = "cloud_games_preparing_request";
   public static final String sentRequestEvent = "cloud_games_sent_request";
   public static final String sendingSuccessResponseEvent =
           "cloud_games_sending_success_response";
   public static final String sendingErrorResponseEvent = "cloud_games_sending_error_response";

   /**
    * These keys label the values carried with each event, such as identifiers, error details and
    * payload.
    */
   public static final String sessionId = "session_id";
   public static final String requestId = "request_id";
   public static final String userId = "user_id";
   public static final String appId = "app_id";
   public static final String errorMessage = "error_message";
   public static final String errorType = "error_type";
   public static final String errorCode = "error_code";
   public static final String payload = "payload";
   public static final String functionType = "function_type";
}
