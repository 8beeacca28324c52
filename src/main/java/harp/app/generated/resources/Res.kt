/*
 * Empty namespace objects on which extension properties attach resource accessors.
 */
package harp.app.generated.resources

public object Res {
    public object drawable

    public object string
}
