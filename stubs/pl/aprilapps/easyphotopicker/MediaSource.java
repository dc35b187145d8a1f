// Stand-in for EasyImage (pl.aprilapps:easyimage), which the registry does not serve: where a picked
// file came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    CHOOSER
}
