package com.peltavel.easegis.row_egis.Utility;

import java.io.File;

/**
 * The ROW helpers of row.Utility.Utils (job id, network check, busy indicator), and the cleaner
 * of the downloaded intimation files.
 */
public class Utils extends com.peltavel.easegis.row.Utility.Utils {

    /** Deletes every file and sub-folder below a folder, leaving the folder itself. */
    public static class DirectoryCleaner {
        private final File dir;

        public DirectoryCleaner(File dir) {
            this.dir = dir;
        }

        public void clean() {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    new DirectoryCleaner(file).clean();
                }
                file.delete();
            }
        }
    }
}
