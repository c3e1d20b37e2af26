/*
 * Subclass of the push SDK's PushService that adds no members, giving the service a class in this
 * package.
 */
package com.quasavo.mtestmcn;

public class PushService extends com.igexin.sdk.PushService {
}
