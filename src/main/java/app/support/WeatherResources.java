/*
 * Builds a set of static lookup tables that map app-level keys to Android resource ids and display
 * strings. The static initializer fills them once, when the class is first used. There are no
 * methods: other code reads the public fields directly, so each table's keys are the contract with
 * its readers. Two tables chain together: a theme taken from themeOptions gives a style id in its
 * pair's second field, and that style id is the key in mapStyles, which gives the raw map style
 * resource. Alert labels and backgrounds share the same string keys. Asking any of these maps for
 * a key it lacks returns null from get.
 */
package app.support;

import android.appwidget.AppWidgetProvider;
import android.util.Pair;
import android.util.SparseArray;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidget;
import com.mirazo.weatheraverager.widget.ClymaWidgetRain;
import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;
import com.mirazo.weatheraverager.widget.ClymaWidgetTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents all the resources needed by the app
 * to interact with weather or constant data.
 */

public final class WeatherResources {

    //
    // Public constant Unit Symbols
    //

    public static SparseArray<String> unitSymbols = new SparseArray<>();

    //
    // Public enumeration of alert display titles
    //

    public static Map<String, Integer> alertLabels = new HashMap<>();

    //
    // Public enumeration of alert display Drawables
    //

    public static Map<String, Integer> alertBackgrounds = new HashMap<>();

    //
    // This map represents a structure containing theme-related resources
    //

    public static Map<Integer, Pair<Integer, Integer>> themeOptions = new LinkedHashMap<>();

    //
    // This map represents a structure containing map styles related to a theme
    //

    public static Map<Integer, Integer> mapStyles = new HashMap<>();

    //
    // This map represents all notification icons
    //

    public static Map<Integer, Integer> tempNotificationIcons = new HashMap<>();

    //
    // This is a list of the supported languages
    //

    public static final List<String> supportedLanguages = new ArrayList<>();

    //
    // This is a list of the available widget providers
    //

    public static final List<Class<? extends AppWidgetProvider>> widgetProviders = new ArrayList<>();

    //
    // Static initializer
    //

    static {

        //
        // We store here the app temperature notification icons
        //

        tempNotificationIcons.put(0, R.drawable.ic_notification_temp_0);
        // Keys are whole numbers with one drawable per integer, so a lookup needs an int key. A
        // reading such as 21.6 has to be reduced to 21 or 22 before calling get, and the rounding
        // used decides which icon shows.
        tempNotificationIcons.put(1, R.drawable.ic_notification_temp_1);
        tempNotificationIcons.put(2, R.drawable.ic_notification_temp_2);
        tempNotificationIcons.put(3, R.drawable.ic_notification_temp_3);
        tempNotificationIcons.put(4, R.drawable.ic_notification_temp_4);
        tempNotificationIcons.put(5, R.drawable.ic_notification_temp_5);
        tempNotificationIcons.put(6, R.drawable.ic_notification_temp_6);
        tempNotificationIcons.put(7, R.drawable.ic_notification_temp_7);
        tempNotificationIcons.put(8, R.drawable.ic_notification_temp_8);
        tempNotificationIcons.put(9, R.drawable.ic_notification_temp_9);
        tempNotificationIcons.put(10, R.drawable.ic_notification_temp_10);
        tempNotificationIcons.put(11, R.drawable.ic_notification_temp_11);
        tempNotificationIcons.put(12, R.drawable.ic_notification_temp_12);
        tempNotificationIcons.put(13, R.drawable.ic_notification_temp_13);
        // No key is skipped between 0 and 140, so every integer in that range finds an icon, while
        // 141 or higher returns null from get.
        tempNotificationIcons.put(14, R.drawable.ic_notification_temp_14);
        tempNotificationIcons.put(15, R.drawable.ic_notification_temp_15);
        tempNotificationIcons.put(16, R.drawable.ic_notification_temp_16);
        tempNotificationIcons.put(17, R.drawable.ic_notification_temp_17);
        tempNotificationIcons.put(18, R.drawable.ic_notification_temp_18);
        tempNotificationIcons.put(19, R.drawable.ic_notification_temp_19);
        tempNotificationIcons.put(20, R.drawable.ic_notification_temp_20);
        tempNotificationIcons.put(21, R.drawable.ic_notification_temp_21);
        tempNotificationIcons.put(22, R.drawable.ic_notification_temp_22);
        tempNotificationIcons.put(23, R.drawable.ic_notification_temp_23);
        tempNotificationIcons.put(24, R.drawable.ic_notification_temp_24);
        tempNotificationIcons.put(25, R.drawable.ic_notification_temp_25);
        tempNotificationIcons.put(26, R.drawable.ic_notification_temp_26);
        tempNotificationIcons.put(27, R.drawable.ic_notification_temp_27);
        tempNotificationIcons.put(28, R.drawable.ic_notification_temp_28);
        tempNotificationIcons.put(29, R.drawable.ic_notification_temp_29);
        tempNotificationIcons.put(30, R.drawable.ic_notification_temp_30);
        tempNotificationIcons.put(31, R.drawable.ic_notification_temp_31);
        tempNotificationIcons.put(32, R.drawable.ic_notification_temp_32);
        tempNotificationIcons.put(33, R.drawable.ic_notification_temp_33);
        tempNotificationIcons.put(34, R.drawable.ic_notification_temp_34);
        tempNotificationIcons.put(35, R.drawable.ic_notification_temp_35);
        tempNotificationIcons.put(36, R.drawable.ic_notification_temp_36);
        tempNotificationIcons.put(37, R.drawable.ic_notification_temp_37);
        tempNotificationIcons.put(38, R.drawable.ic_notification_temp_38);
        tempNotificationIcons.put(39, R.drawable.ic_notification_temp_39);
        tempNotificationIcons.put(40, R.drawable.ic_notification_temp_40);
        tempNotificationIcons.put(41, R.drawable.ic_notification_temp_41);
        tempNotificationIcons.put(42, R.drawable.ic_notification_temp_42);
        tempNotificationIcons.put(43, R.drawable.ic_notification_temp_43);
        tempNotificationIcons.put(44, R.drawable.ic_notification_temp_44);
        tempNotificationIcons.put(45, R.drawable.ic_notification_temp_45);
        tempNotificationIcons.put(46, R.drawable.ic_notification_temp_46);
        tempNotificationIcons.put(47, R.drawable.ic_notification_temp_47);
        tempNotificationIcons.put(48, R.drawable.ic_notification_temp_48);
        tempNotificationIcons.put(49, R.drawable.ic_notification_temp_49);
        tempNotificationIcons.put(50, R.drawable.ic_notification_temp_50);
        tempNotificationIcons.put(51, R.drawable.ic_notification_temp_51);
        tempNotificationIcons.put(52, R.drawable.ic_notification_temp_52);
        tempNotificationIcons.put(53, R.drawable.ic_notification_temp_53);
        // Each value is a generated R field, so a drawable missing under that exact name makes the
        // build fail rather than the lookup.
        tempNotificationIcons.put(54, R.drawable.ic_notification_temp_54);
        tempNotificationIcons.put(55, R.drawable.ic_notification_temp_55);
        tempNotificationIcons.put(56, R.drawable.ic_notification_temp_56);
        tempNotificationIcons.put(57, R.drawable.ic_notification_temp_57);
        tempNotificationIcons.put(58, R.drawable.ic_notification_temp_58);
        tempNotificationIcons.put(59, R.drawable.ic_notification_temp_59);
        tempNotificationIcons.put(60, R.drawable.ic_notification_temp_60);
        tempNotificationIcons.put(61, R.drawable.ic_notification_temp_61);
        tempNotificationIcons.put(62, R.drawable.ic_notification_temp_62);
        tempNotificationIcons.put(63, R.drawable.ic_notification_temp_63);
        tempNotificationIcons.put(64, R.drawable.ic_notification_temp_64);
        tempNotificationIcons.put(65, R.drawable.ic_notification_temp_65);
        tempNotificationIcons.put(66, R.drawable.ic_notification_temp_66);
        tempNotificationIcons.put(67, R.drawable.ic_notification_temp_67);
        tempNotificationIcons.put(68, R.drawable.ic_notification_temp_68);
        tempNotificationIcons.put(69, R.drawable.ic_notification_temp_69);
        tempNotificationIcons.put(70, R.drawable.ic_notification_temp_70);
        tempNotificationIcons.put(71, R.drawable.ic_notification_temp_71);
        tempNotificationIcons.put(72, R.drawable.ic_notification_temp_72);
        tempNotificationIcons.put(73, R.drawable.ic_notification_temp_73);
        tempNotificationIcons.put(74, R.drawable.ic_notification_temp_74);
        tempNotificationIcons.put(75, R.drawable.ic_notification_temp_75);
        tempNotificationIcons.put(76, R.drawable.ic_notification_temp_76);
        tempNotificationIcons.put(77, R.drawable.ic_notification_temp_77);
        tempNotificationIcons.put(78, R.drawable.ic_notification_temp_78);
        tempNotificationIcons.put(79, R.drawable.ic_notification_temp_79);
        tempNotificationIcons.put(80, R.drawable.ic_notification_temp_80);
        tempNotificationIcons.put(81, R.drawable.ic_notification_temp_81);
        tempNotificationIcons.put(82, R.drawable.ic_notification_temp_82);
        tempNotificationIcons.put(83, R.drawable.ic_notification_temp_83);
        tempNotificationIcons.put(84, R.drawable.ic_notification_temp_84);
        tempNotificationIcons.put(85, R.drawable.ic_notification_temp_85);
        tempNotificationIcons.put(86, R.drawable.ic_notification_temp_86);
        tempNotificationIcons.put(87, R.drawable.ic_notification_temp_87);
        tempNotificationIcons.put(88, R.drawable.ic_notification_temp_88);
        tempNotificationIcons.put(89, R.drawable.ic_notification_temp_89);
        tempNotificationIcons.put(90, R.drawable.ic_notification_temp_90);
        tempNotificationIcons.put(91, R.drawable.ic_notification_temp_91);
        tempNotificationIcons.put(92, R.drawable.ic_notification_temp_92);
        tempNotificationIcons.put(93, R.drawable.ic_notification_temp_93);
        tempNotificationIcons.put(94, R.drawable.ic_notification_temp_94);
        tempNotificationIcons.put(95, R.drawable.ic_notification_temp_95);
        tempNotificationIcons.put(96, R.drawable.ic_notification_temp_96);
        tempNotificationIcons.put(97, R.drawable.ic_notification_temp_97);
        tempNotificationIcons.put(98, R.drawable.ic_notification_temp_98);
        tempNotificationIcons.put(99, R.drawable.ic_notification_temp_99);
        // Keys above 127 still match. HashMap compares Integer keys with equals, so a boxed 128
        // created at lookup finds the boxed 128 stored here even though they are different
        // objects.
        tempNotificationIcons.put(100, R.drawable.ic_notification_temp_100);
        tempNotificationIcons.put(101, R.drawable.ic_notification_temp_101);
        tempNotificationIcons.put(102, R.drawable.ic_notification_temp_102);
        tempNotificationIcons.put(103, R.drawable.ic_notification_temp_103);
        tempNotificationIcons.put(104, R.drawable.ic_notification_temp_104);
        tempNotificationIcons.put(105, R.drawable.ic_notification_temp_105);
        tempNotificationIcons.put(106, R.drawable.ic_notification_temp_106);
        tempNotificationIcons.put(107, R.drawable.ic_notification_temp_107);
        tempNotificationIcons.put(108, R.drawable.ic_notification_temp_108);
        tempNotificationIcons.put(109, R.drawable.ic_notification_temp_109);
        tempNotificationIcons.put(110, R.drawable.ic_notification_temp_110);
        tempNotificationIcons.put(111, R.drawable.ic_notification_temp_111);
        tempNotificationIcons.put(112, R.drawable.ic_notification_temp_112);
        tempNotificationIcons.put(113, R.drawable.ic_notification_temp_113);
        tempNotificationIcons.put(114, R.drawable.ic_notification_temp_114);
        tempNotificationIcons.put(115, R.drawable.ic_notification_temp_115);
        tempNotificationIcons.put(116, R.drawable.ic_notification_temp_116);
        tempNotificationIcons.put(117, R.drawable.ic_notification_temp_117);
        tempNotificationIcons.put(118, R.drawable.ic_notification_temp_118);
        tempNotificationIcons.put(119, R.drawable.ic_notification_temp_119);
        tempNotificationIcons.put(120, R.drawable.ic_notification_temp_120);
        tempNotificationIcons.put(121, R.drawable.ic_notification_temp_121);
        tempNotificationIcons.put(122, R.drawable.ic_notification_temp_122);
        tempNotificationIcons.put(123, R.drawable.ic_notification_temp_123);
        tempNotificationIcons.put(124, R.drawable.ic_notification_temp_124);
        tempNotificationIcons.put(125, R.drawable.ic_notification_temp_125);
        tempNotificationIcons.put(126, R.drawable.ic_notification_temp_126);
        tempNotificationIcons.put(127, R.drawable.ic_notification_temp_127);
        tempNotificationIcons.put(128, R.drawable.ic_notification_temp_128);
        tempNotificationIcons.put(129, R.drawable.ic_notification_temp_129);
        tempNotificationIcons.put(130, R.drawable.ic_notification_temp_130);
        tempNotificationIcons.put(131, R.drawable.ic_notification_temp_131);
        tempNotificationIcons.put(132, R.drawable.ic_notification_temp_132);
        tempNotificationIcons.put(133, R.drawable.ic_notification_temp_133);
        tempNotificationIcons.put(134, R.drawable.ic_notification_temp_134);
        tempNotificationIcons.put(135, R.drawable.ic_notification_temp_135);
        tempNotificationIcons.put(136, R.drawable.ic_notification_temp_136);
        tempNotificationIcons.put(137, R.drawable.ic_notification_temp_137);
        tempNotificationIcons.put(138, R.drawable.ic_notification_temp_138);
        tempNotificationIcons.put(139, R.drawable.ic_notification_temp_139);
        // 140 is the top positive entry. Together with the negative block below, the table covers
        // -140 through 140 inclusive, 281 keys in all.
        tempNotificationIcons.put(140, R.drawable.ic_notification_temp_140);
        // The negative block is added from -140 up to -1. In a HashMap, insertion order affects
        // neither lookups nor iteration order. Zero is not repeated here, so it keeps its single
        // entry from the first block.
        tempNotificationIcons.put(-140, R.drawable.ic_notification_temp_minus_140);
        tempNotificationIcons.put(-139, R.drawable.ic_notification_temp_minus_139);
        tempNotificationIcons.put(-138, R.drawable.ic_notification_temp_minus_138);
        tempNotificationIcons.put(-137, R.drawable.ic_notification_temp_minus_137);
        tempNotificationIcons.put(-136, R.drawable.ic_notification_temp_minus_136);
        tempNotificationIcons.put(-135, R.drawable.ic_notification_temp_minus_135);
        tempNotificationIcons.put(-134, R.drawable.ic_notification_temp_minus_134);
        tempNotificationIcons.put(-133, R.drawable.ic_notification_temp_minus_133);
        tempNotificationIcons.put(-132, R.drawable.ic_notification_temp_minus_132);
        tempNotificationIcons.put(-131, R.drawable.ic_notification_temp_minus_131);
        tempNotificationIcons.put(-130, R.drawable.ic_notification_temp_minus_130);
        tempNotificationIcons.put(-129, R.drawable.ic_notification_temp_minus_129);
        tempNotificationIcons.put(-128, R.drawable.ic_notification_temp_minus_128);
        tempNotificationIcons.put(-127, R.drawable.ic_notification_temp_minus_127);
        tempNotificationIcons.put(-126, R.drawable.ic_notification_temp_minus_126);
        tempNotificationIcons.put(-125, R.drawable.ic_notification_temp_minus_125);
        tempNotificationIcons.put(-124, R.drawable.ic_notification_temp_minus_124);
        tempNotificationIcons.put(-123, R.drawable.ic_notification_temp_minus_123);
        tempNotificationIcons.put(-122, R.drawable.ic_notification_temp_minus_122);
        tempNotificationIcons.put(-121, R.drawable.ic_notification_temp_minus_121);
        tempNotificationIcons.put(-120, R.drawable.ic_notification_temp_minus_120);
        tempNotificationIcons.put(-119, R.drawable.ic_notification_temp_minus_119);
        tempNotificationIcons.put(-118, R.drawable.ic_notification_temp_minus_118);
        tempNotificationIcons.put(-117, R.drawable.ic_notification_temp_minus_117);
        tempNotificationIcons.put(-116, R.drawable.ic_notification_temp_minus_116);
        tempNotificationIcons.put(-115, R.drawable.ic_notification_temp_minus_115);
        tempNotificationIcons.put(-114, R.drawable.ic_notification_temp_minus_114);
        tempNotificationIcons.put(-113, R.drawable.ic_notification_temp_minus_113);
        tempNotificationIcons.put(-112, R.drawable.ic_notification_temp_minus_112);
        tempNotificationIcons.put(-111, R.drawable.ic_notification_temp_minus_111);
        tempNotificationIcons.put(-110, R.drawable.ic_notification_temp_minus_110);
        tempNotificationIcons.put(-109, R.drawable.ic_notification_temp_minus_109);
        tempNotificationIcons.put(-108, R.drawable.ic_notification_temp_minus_108);
        tempNotificationIcons.put(-107, R.drawable.ic_notification_temp_minus_107);
        tempNotificationIcons.put(-106, R.drawable.ic_notification_temp_minus_106);
        tempNotificationIcons.put(-105, R.drawable.ic_notification_temp_minus_105);
        tempNotificationIcons.put(-104, R.drawable.ic_notification_temp_minus_104);
        tempNotificationIcons.put(-103, R.drawable.ic_notification_temp_minus_103);
        tempNotificationIcons.put(-102, R.drawable.ic_notification_temp_minus_102);
        tempNotificationIcons.put(-101, R.drawable.ic_notification_temp_minus_101);
        tempNotificationIcons.put(-100, R.drawable.ic_notification_temp_minus_100);
        tempNotificationIcons.put(-99, R.drawable.ic_notification_temp_minus_99);
        tempNotificationIcons.put(-98, R.drawable.ic_notification_temp_minus_98);
        tempNotificationIcons.put(-97, R.drawable.ic_notification_temp_minus_97);
        tempNotificationIcons.put(-96, R.drawable.ic_notification_temp_minus_96);
        tempNotificationIcons.put(-95, R.drawable.ic_notification_temp_minus_95);
        tempNotificationIcons.put(-94, R.drawable.ic_notification_temp_minus_94);
        tempNotificationIcons.put(-93, R.drawable.ic_notification_temp_minus_93);
        tempNotificationIcons.put(-92, R.drawable.ic_notification_temp_minus_92);
        tempNotificationIcons.put(-91, R.drawable.ic_notification_temp_minus_91);
        tempNotificationIcons.put(-90, R.drawable.ic_notification_temp_minus_90);
        tempNotificationIcons.put(-89, R.drawable.ic_notification_temp_minus_89);
        tempNotificationIcons.put(-88, R.drawable.ic_notification_temp_minus_88);
        tempNotificationIcons.put(-87, R.drawable.ic_notification_temp_minus_87);
        tempNotificationIcons.put(-86, R.drawable.ic_notification_temp_minus_86);
        tempNotificationIcons.put(-85, R.drawable.ic_notification_temp_minus_85);
        tempNotificationIcons.put(-84, R.drawable.ic_notification_temp_minus_84);
        tempNotificationIcons.put(-83, R.drawable.ic_notification_temp_minus_83);
        tempNotificationIcons.put(-82, R.drawable.ic_notification_temp_minus_82);
        tempNotificationIcons.put(-81, R.drawable.ic_notification_temp_minus_81);
        tempNotificationIcons.put(-80, R.drawable.ic_notification_temp_minus_80);
        tempNotificationIcons.put(-79, R.drawable.ic_notification_temp_minus_79);
        tempNotificationIcons.put(-78, R.drawable.ic_notification_temp_minus_78);
        tempNotificationIcons.put(-77, R.drawable.ic_notification_temp_minus_77);
        tempNotificationIcons.put(-76, R.drawable.ic_notification_temp_minus_76);
        tempNotificationIcons.put(-75, R.drawable.ic_notification_temp_minus_75);
        tempNotificationIcons.put(-74, R.drawable.ic_notification_temp_minus_74);
        tempNotificationIcons.put(-73, R.drawable.ic_notification_temp_minus_73);
        tempNotificationIcons.put(-72, R.drawable.ic_notification_temp_minus_72);
        tempNotificationIcons.put(-71, R.drawable.ic_notification_temp_minus_71);
        tempNotificationIcons.put(-70, R.drawable.ic_notification_temp_minus_70);
        tempNotificationIcons.put(-69, R.drawable.ic_notification_temp_minus_69);
        tempNotificationIcons.put(-68, R.drawable.ic_notification_temp_minus_68);
        tempNotificationIcons.put(-67, R.drawable.ic_notification_temp_minus_67);
        tempNotificationIcons.put(-66, R.drawable.ic_notification_temp_minus_66);
        tempNotificationIcons.put(-65, R.drawable.ic_notification_temp_minus_65);
        tempNotificationIcons.put(-64, R.drawable.ic_notification_temp_minus_64);
        tempNotificationIcons.put(-63, R.drawable.ic_notification_temp_minus_63);
        tempNotificationIcons.put(-62, R.drawable.ic_notification_temp_minus_62);
        tempNotificationIcons.put(-61, R.drawable.ic_notification_temp_minus_61);
        tempNotificationIcons.put(-60, R.drawable.ic_notification_temp_minus_60);
        tempNotificationIcons.put(-59, R.drawable.ic_notification_temp_minus_59);
        tempNotificationIcons.put(-58, R.drawable.ic_notification_temp_minus_58);
        tempNotificationIcons.put(-57, R.drawable.ic_notification_temp_minus_57);
        tempNotificationIcons.put(-56, R.drawable.ic_notification_temp_minus_56);
        tempNotificationIcons.put(-55, R.drawable.ic_notification_temp_minus_55);
        tempNotificationIcons.put(-54, R.drawable.ic_notification_temp_minus_54);
        tempNotificationIcons.put(-53, R.drawable.ic_notification_temp_minus_53);
        tempNotificationIcons.put(-52, R.drawable.ic_notification_temp_minus_52);
        tempNotificationIcons.put(-51, R.drawable.ic_notification_temp_minus_51);
        tempNotificationIcons.put(-50, R.drawable.ic_notification_temp_minus_50);
        tempNotificationIcons.put(-49, R.drawable.ic_notification_temp_minus_49);
        tempNotificationIcons.put(-48, R.drawable.ic_notification_temp_minus_48);
        tempNotificationIcons.put(-47, R.drawable.ic_notification_temp_minus_47);
        tempNotificationIcons.put(-46, R.drawable.ic_notification_temp_minus_46);
        tempNotificationIcons.put(-45, R.drawable.ic_notification_temp_minus_45);
        tempNotificationIcons.put(-44, R.drawable.ic_notification_temp_minus_44);
        tempNotificationIcons.put(-43, R.drawable.ic_notification_temp_minus_43);
        tempNotificationIcons.put(-42, R.drawable.ic_notification_temp_minus_42);
        tempNotificationIcons.put(-41, R.drawable.ic_notification_temp_minus_41);
        tempNotificationIcons.put(-40, R.drawable.ic_notification_temp_minus_40);
        tempNotificationIcons.put(-39, R.drawable.ic_notification_temp_minus_39);
        tempNotificationIcons.put(-38, R.drawable.ic_notification_temp_minus_38);
        tempNotificationIcons.put(-37, R.drawable.ic_notification_temp_minus_37);
        tempNotificationIcons.put(-36, R.drawable.ic_notification_temp_minus_36);
        tempNotificationIcons.put(-35, R.drawable.ic_notification_temp_minus_35);
        tempNotificationIcons.put(-34, R.drawable.ic_notification_temp_minus_34);
        tempNotificationIcons.put(-33, R.drawable.ic_notification_temp_minus_33);
        tempNotificationIcons.put(-32, R.drawable.ic_notification_temp_minus_32);
        tempNotificationIcons.put(-31, R.drawable.ic_notification_temp_minus_31);
        tempNotificationIcons.put(-30, R.drawable.ic_notification_temp_minus_30);
        tempNotificationIcons.put(-29, R.drawable.ic_notification_temp_minus_29);
        tempNotificationIcons.put(-28, R.drawable.ic_notification_temp_minus_28);
        tempNotificationIcons.put(-27, R.drawable.ic_notification_temp_minus_27);
        tempNotificationIcons.put(-26, R.drawable.ic_notification_temp_minus_26);
        tempNotificationIcons.put(-25, R.drawable.ic_notification_temp_minus_25);
        tempNotificationIcons.put(-24, R.drawable.ic_notification_temp_minus_24);
        tempNotificationIcons.put(-23, R.drawable.ic_notification_temp_minus_23);
        tempNotificationIcons.put(-22, R.drawable.ic_notification_temp_minus_22);
        tempNotificationIcons.put(-21, R.drawable.ic_notification_temp_minus_21);
        tempNotificationIcons.put(-20, R.drawable.ic_notification_temp_minus_20);
        tempNotificationIcons.put(-19, R.drawable.ic_notification_temp_minus_19);
        tempNotificationIcons.put(-18, R.drawable.ic_notification_temp_minus_18);
        tempNotificationIcons.put(-17, R.drawable.ic_notification_temp_minus_17);
        tempNotificationIcons.put(-16, R.drawable.ic_notification_temp_minus_16);
        tempNotificationIcons.put(-15, R.drawable.ic_notification_temp_minus_15);
        tempNotificationIcons.put(-14, R.drawable.ic_notification_temp_minus_14);
        tempNotificationIcons.put(-13, R.drawable.ic_notification_temp_minus_13);
        tempNotificationIcons.put(-12, R.drawable.ic_notification_temp_minus_12);
        tempNotificationIcons.put(-11, R.drawable.ic_notification_temp_minus_11);
        tempNotificationIcons.put(-10, R.drawable.ic_notification_temp_minus_10);
        tempNotificationIcons.put(-9, R.drawable.ic_notification_temp_minus_9);
        tempNotificationIcons.put(-8, R.drawable.ic_notification_temp_minus_8);
        tempNotificationIcons.put(-7, R.drawable.ic_notification_temp_minus_7);
        tempNotificationIcons.put(-6, R.drawable.ic_notification_temp_minus_6);
        tempNotificationIcons.put(-5, R.drawable.ic_notification_temp_minus_5);
        tempNotificationIcons.put(-4, R.drawable.ic_notification_temp_minus_4);
        tempNotificationIcons.put(-3, R.drawable.ic_notification_temp_minus_3);
        tempNotificationIcons.put(-2, R.drawable.ic_notification_temp_minus_2);
        // -1 closes the range. Any value of -141 or lower has no entry, so get returns null, and
        // unboxing that null into an int would throw NullPointerException.
        tempNotificationIcons.put(-1, R.drawable.ic_notification_temp_minus_1);

        //
        // We store in here the supported languages by the app
        //

        supportedLanguages.add("en");
        // Entries are bare two-letter language codes with no region part. A contains check with a
        // tag such as pt-BR fails while pt succeeds, so only the language part of a locale can be
        // matched against this list.
        supportedLanguages.add("es");
        // The list is final only as a reference: add and remove still work on it. Its contains is
        // a linear scan, which stays cheap across these thirteen codes.
        supportedLanguages.add("ca");
        supportedLanguages.add("de");
        supportedLanguages.add("fr");
        supportedLanguages.add("it");
        supportedLanguages.add("ja");
        supportedLanguages.add("ko");
        supportedLanguages.add("pl");
        supportedLanguages.add("pt");
        supportedLanguages.add("sr");
        supportedLanguages.add("tr");
        // zh is the thirteenth and last code. The list keeps insertion order, so index-based reads
        // see en at 0 and zh at 12.
        supportedLanguages.add("zh");

        //
        // We add alert type labels to the map
        //

        alertLabels.put("advisory", R.string.label_alert_advisory);
        // Keys are compared with String.equals, so matching is case-sensitive: watch finds the
        // label, but Watch or WATCH returns null.
        alertLabels.put("watch", R.string.label_alert_watch);
        // These three keys must match those of alertBackgrounds exactly. A type present in only
        // one of the two maps would get a label without a background, or a background without a
        // label.
        alertLabels.put("warning", R.string.label_alert_warning);

        //
        // We now add alert background Drawables for each alert type
        //

        alertBackgrounds.put("advisory", R.drawable.bg_alert_type_advisory);
        // Uses the same keys as alertLabels, so both lookups for one alert type take the same
        // string.
        alertBackgrounds.put("watch", R.drawable.bg_alert_type_watch);
        // Any alert type other than these three strings gets null here, just as it does from
        // alertLabels.
        alertBackgrounds.put("warning", R.drawable.bg_alert_type_warning);

        //
        // We store available theme options in the map
        //

        themeOptions.put(R.string.label_theme_default, new Pair<>(0, R.style.DefaultTheme));
        // Each key is the string resource id of a theme's display label. The pair's first field is
        // a numeric index and its second is the style resource. Because the map is a
        // LinkedHashMap, iterating it yields the themes in exactly this order, so a list built
        // from it is stable.
        themeOptions.put(R.string.label_theme_light, new Pair<>(1, R.style.AppTheme));
        // Indices rise by one along the insertion order, from 0 through 6, so the nth entry met
        // during iteration carries index n. Inserting a theme in the middle would break that match
        // unless the later indices are renumbered.
        themeOptions.put(R.string.label_theme_dark, new Pair<>(2, R.style.AppThemeDark));
        // The map is keyed by label id, not by index. Finding a theme from a stored index
        // therefore means scanning the values for a pair whose first field equals it; index 3 here
        // resolves to AppThemeDarkAuto.
        themeOptions.put(R.string.label_theme_light_dark, new Pair<>(3, R.style.AppThemeDarkAuto));
        themeOptions.put(R.string.label_theme_black, new Pair<>(4, R.style.AppThemeBlack));
        themeOptions.put(R.string.label_theme_light_black, new Pair<>(5, R.style.AppThemeBlackAuto));
        // The style ids used as second values are exactly the keys of mapStyles. A theme added to
        // this map also needs a mapStyles entry, or its map style lookup returns null.
        themeOptions.put(R.string.label_theme_blue, new Pair<>(6, R.style.AppThemeBlue));

        //
        // We store here the different map styles
        // according to their theme in each case
        //

        mapStyles.put(R.style.DefaultTheme, R.raw.map_style_light);
        // Keys are style resource ids, the same values held in the second field of each
        // themeOptions pair, so resolution runs from label id to style id to raw resource.
        // Example: the dark label gives Pair(2, AppThemeDark), and AppThemeDark maps to
        // map_style_dark.
        mapStyles.put(R.style.AppTheme, R.raw.map_style_light);
        // Four styles share map_style_dark and two share map_style_light. Several keys may point
        // to one value; only the keys must be distinct.
        mapStyles.put(R.style.AppThemeDark, R.raw.map_style_dark);
        mapStyles.put(R.style.AppThemeDarkAuto, R.raw.map_style_dark);
        mapStyles.put(R.style.AppThemeBlack, R.raw.map_style_dark);
        mapStyles.put(R.style.AppThemeBlackAuto, R.raw.map_style_dark);
        // This is the seventh entry, one for each theme in themeOptions, so every style listed
        // there resolves to a map style.
        mapStyles.put(R.style.AppThemeBlue, R.raw.map_style_blue);

        //
        // We add symbols for all available kinds of units
        //

        unitSymbols.put(10, "C");
        // SparseArray keeps its int keys sorted whatever order put is called in. The out-of-order
        // lines below, such as 22 before 16, therefore change nothing for get or for keyAt
        // iteration, which runs in ascending key order.
        unitSymbols.put(11, "F");
        // Keys 12 and 28 both map to the percent sign. Distinct keys may share a symbol, and each
        // is looked up on its own.
        unitSymbols.put(12, "%");
        // Only this symbol starts with a space. Joining 8 to it gives "8 g/m³", while joining 1013
        // to the hPa symbol gives "1013hPa" with no gap.
        unitSymbols.put(13, " g/m³");
        unitSymbols.put(14, "mB");
        unitSymbols.put(15, "atm");
        // Placing 17 and 22 ahead of 16 has no effect on the stored order, since SparseArray
        // inserts each key at its sorted position.
        unitSymbols.put(17, "mmHg");
        unitSymbols.put(22, "inHg");
        unitSymbols.put(16, "hPa");
        unitSymbols.put(18, "km/h");
        unitSymbols.put(19, "mph");
        unitSymbols.put(20, "m/s");
        unitSymbols.put(21, "kt");
        // 29 is the highest key. Keys 23, 24 and 27 are absent, so get on any of them returns
        // null, and concatenating that result into a string would print the word null.
        unitSymbols.put(29, "Bft");
        unitSymbols.put(25, "mm");
        unitSymbols.put(26, "in");
        // The table holds seventeen symbols in all: every key from 10 through 22, plus 25, 26, 28
        // and 29.
        unitSymbols.put(28, "%");

        //
        // We add here all widget providers
        //

        widgetProviders.add(ClymaWidget.class);
        // Holding Class objects rather than instances lets code refer to each widget type without
        // creating one. A provider class not added here is invisible to any code that walks this
        // list.
        widgetProviders.add(ClymaWidgetTemp.class);
        widgetProviders.add(ClymaWidgetRain.class);
        widgetProviders.add(ClymaWidgetTime.class);
        // The list holds five providers in this order. It is final only as a reference, so add or
        // remove would still change its contents at run time.
        widgetProviders.add(ClymaWidgetTempDetailed.class);

    }

}
