// Stands in for the app backend's user records (www.guideapp.example): one guide or tourist, as the login replies carry it.
package example.guideapp.server;

/** A user of one role. Gson writes the non-transient fields as the app's Guider / TouristLoginBean$Tourist read them. */
public abstract class User {
    public long id;
    public long uid;
    public String name = "";
    public String invitationCode = "";
    public String headIcon = "";
    public String mobile = "";
    public long ctime;
    public long utime;
    /** Push target (the push SDK's client id the app sent as deviceId at login). */
    public transient String deviceId = "";
    /** Current session token, or null. */
    public transient String token;

    public abstract String role();

    /** A guide; verifyState 0 = basic info not submitted yet. */
    public static final class Guide extends User {
        public int age;
        public long gender;
        public String identityCard = "";
        public String starGrade = "0";
        public String city = "";
        public String identityCardPic = "";
        public String guideCard = "";
        public String guideCardPic = "";
        public long verifyState;
        /** Reviews received: their count and mean star. */
        public int finishNum;
        public float grade;
        /** The scenic spot code where the guide is on duty, or null. */
        public transient String dutySpot;

        @Override public String role() { return Store.GUIDE; }
    }

    /** A tourist; an empty title means the profile is not completed yet. */
    public static final class Tourist extends User {
        public String title = "";
        public int agreement;

        @Override public String role() { return Store.TOURIST; }
    }
}
