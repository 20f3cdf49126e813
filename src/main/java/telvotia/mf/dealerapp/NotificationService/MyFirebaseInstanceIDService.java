package telvotia.mf.dealerapp.NotificationService;

import e.c.b.x.m;

/**
 * Declares no members; all behaviour comes from the superclass.
 */
public class MyFirebaseInstanceIDService extends m {
}
