// Stand-in for Fabric's Kit: a service Fabric is started with.
package io.fabric.sdk.android;

public abstract class Kit {
}
