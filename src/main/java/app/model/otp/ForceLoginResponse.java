/*
 * Adds nothing to StatusResponse and reads message, status and status_code through the inherited
 * fields.
 */
package app.model.otp;

import app.model.common.StatusResponse;

public final class ForceLoginResponse extends StatusResponse {
}
