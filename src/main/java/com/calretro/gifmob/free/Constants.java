/*
 * Shared static values: a fixed list of hash strings, the landscape and portrait frame sizes that
 * BitmapLoader scales to, and a support contact list.
 */
package com.calretro.gifmob.free;

import android.util.Size;

import java.util.Arrays;
import java.util.List;

public class Constants {

    static final List<String> knownHashes = Arrays.asList(
            "720D01F14687747DF6DBAEC06DFF9619",
            "E3B08B40F1DF73C904762ACB142C49F9",
            "BD8C8EC8A76F867CC34882218A439632",
            "9371D541B0F8FEA8CB91AAD8AACF148E",
            "6563C9A2FA496F7C1753BE17D313B14E",
            "C801A8B9A9D0BB2311199DD3AE511488",
            "06F563DCD46B269FD315967160164377"
    );

    /**
     * ImageStore.hasMemoryFor assumes 640x480 at 4 bytes per pixel for every frame, which holds
     * for both sizes because they have the same pixel count.
     */
    static final Size previewSize = new Size(640, 480);
    static final Size portraitSize = new Size(480, 640);

    static final String[] supportEmails = new String[]{"support@app.example"};
}
