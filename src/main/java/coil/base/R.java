package coil.base;

/**
 * Resource ids of coil-base.
 */
public final class R {

    private R() {}  // Hide constructor

    public static final class id {

        private id() {}  // Hide constructor

        public static int coil_request_manager = 2131230950;
    }

}
