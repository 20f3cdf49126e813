/*
 * Declares an empty subclass of the Firebase instance-ID service that keeps all its inherited
 * behavior.
 */
package telvotia.mf.dealerapp.NotificationService;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
