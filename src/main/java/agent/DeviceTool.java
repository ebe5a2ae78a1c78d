/*
 * Exposes Android device actions as chat tools, with the type number choosing the tool: 0 to 4
 * give alarm, calendar event, app launch, settings page and timer. The constructor builds the JSON
 * Schema for that tool's arguments once, and getName and getDescription report its name and text.
 * execute dispatches on the name, reads the model's arguments, fires an Intent through the
 * Application context and answers with a JSON string in a ToolResult, flagged as an error when an
 * argument, handler or app is missing. Calendar events alone run through a coroutine task on the
 * IO dispatcher.
 */
package agent;

import android.app.Application;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.Tool;
import app.chat.ToolResult;
import app.coroutines.ToolTask;

import json.JsonObjects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class DeviceTool implements Tool {
    /**
     * Chooses both the schema built in the constructor and the name that execute dispatches on.
     */
    public final int type;
    public final Application app;
    /**
     * Built once in the constructor and handed out as is by getParameters.
     */
    public final JSONObject parameters;

    public DeviceTool(Application app, int type) throws JSONException {
        this.type = type;
        this.app = app;
        // Each putAndCreate call stores the finished property and returns the next one, already typed.
        switch (type) {
            case 1 -> {
                JSONObject schema = JsonObjects.of("type", "object");
                JSONObject properties = new JSONObject();
                JSONObject titleProp = new JSONObject();
                titleProp.put("type", "string");
                titleProp.put("description", "日程标题。");
                JSONObject startTimeProp = JsonObjects.putAndCreate(properties, "title", titleProp, "type", "integer");
                startTimeProp.put("description", "开始时间，Unix 毫秒时间戳。");
                JSONObject endTimeProp = JsonObjects.putAndCreate(properties, "startTime", startTimeProp, "type", "integer");
                endTimeProp.put("description", "结束时间，Unix 毫秒时间戳。不指定时默认为开始时间后 1 小时。");
                JSONObject reminderProp = JsonObjects.putAndCreate(properties, "endTime", endTimeProp, "type", "integer");
                reminderProp.put("description", "提前提醒的分钟数，如 10 表示提前 10 分钟提醒。默认 10 分钟。");
                JSONObject descriptionProp = JsonObjects.putAndCreate(properties, "reminderMinutes", reminderProp, "type", "string");
                descriptionProp.put("description", "日程描述/备注。");
                JSONObject locationProp = JsonObjects.putAndCreate(properties, "description", descriptionProp, "type", "string");
                locationProp.put("description", "日程地点。");
                properties.put("location", locationProp);
                schema.put("properties", properties);
                // Only title and startTime are required here; the end time and reminder defaults
                // appear only as description text and are not applied anywhere in this class.
                JSONArray required = new JSONArray();
                required.put("title");
                required.put("startTime");
                schema.put("required", required);
                this.parameters = schema;
            }
            case 2 -> {
                JSONObject schema = JsonObjects.of("type", "object");
                JSONObject properties = new JSONObject();
                JSONObject packageNameProp = new JSONObject();
                packageNameProp.put("type", "string");
                packageNameProp.put("description", "应用包名（如 com.tencent.mm）。优先使用包名启动。");
                JSONObject appNameProp = JsonObjects.putAndCreate(properties, "packageName", packageNameProp, "type", "string");
                appNameProp.put("description", "应用名称（如「微信」「抖音」）。当不知道包名时使用名称模糊匹配。");
                properties.put("appName", appNameProp);
                schema.put("properties", properties);
                this.parameters = schema;
            }
            case 3 -> {
                JSONObject schema = JsonObjects.of("type", "object");
                JSONObject properties = new JSONObject();
                // These enum values match the cases in the open_settings branch of execute; any
                // value outside them still opens the main settings page there.
                JSONObject pageProp = JsonObjects.of("type", "string");
                JSONArray pages = new JSONArray();
                pages.put("wifi");
                pages.put("bluetooth");
                pages.put("display");
                pages.put("sound");
                pages.put("storage");
                pages.put("battery");
                pages.put("apps");
                pages.put("location");
                pages.put("security");
                pages.put("accessibility");
                pages.put("main");
                pageProp.put("enum", pages);
                pageProp.put("description", "要打开的设置页面。默认打开设置主页。");
                properties.put("page", pageProp);
                schema.put("properties", properties);
                this.parameters = schema;
            }
            case 4 -> {
                JSONObject schema = JsonObjects.of("type", "object");
                JSONObject properties = new JSONObject();
                JSONObject secondsProp = new JSONObject();
                secondsProp.put("type", "integer");
                secondsProp.put("description", "倒计时秒数。");
                JSONObject labelProp = JsonObjects.putAndCreate(properties, "seconds", secondsProp, "type", "string");
                labelProp.put("description", "定时器标签。");
                properties.put("label", labelProp);
                schema.put("properties", properties);
                JSONArray required = new JSONArray();
                required.put("seconds");
                schema.put("required", required);
                this.parameters = schema;
            }
            // Reached for type 0, so this is the alarm schema that goes with the set_alarm name.
            default -> {
                JSONObject schema = JsonObjects.of("type", "object");
                JSONObject properties = new JSONObject();
                JSONObject hourProp = new JSONObject();
                hourProp.put("type", "integer");
                hourProp.put("description", "闹钟小时（0-23，24小时制）。");
                JSONObject minuteProp = JsonObjects.putAndCreate(properties, "hour", hourProp, "type", "integer");
                minuteProp.put("description", "闹钟分钟（0-59）。");
                JSONObject labelProp = JsonObjects.putAndCreate(properties, "minute", minuteProp, "type", "string");
                labelProp.put("description", "闹钟标签/备注。");
                // repeatDays is declared as an array whose items are integers 1 to 7 counted from
                // Monday, which execute converts before it builds the Intent.
                JSONObject repeatDaysProp = JsonObjects.putAndCreate(properties, "label", labelProp, "type", "array");
                JSONObject dayItem = new JSONObject();
                dayItem.put("type", "integer");
                dayItem.put("description", "星期几（1=周一, 2=周二, ..., 7=周日）。");
                repeatDaysProp.put("items", dayItem);
                repeatDaysProp.put("description", "重复日期列表。不指定则为单次闹钟。");
                properties.put("repeatDays", repeatDaysProp);
                schema.put("properties", properties);
                JSONArray required = new JSONArray();
                required.put("hour");
                required.put("minute");
                schema.put("required", required);
                this.parameters = schema;
            }
        }
    }

    @Override
    public final String getName() {
        // The name chosen here is what execute switches on, so for each type the name and the
        // schema built in the constructor describe the same tool.
        switch (type) {
            case 0:
                return "set_alarm";
            case 1:
                return "create_calendar_event";
            case 2:
                return "launch_app";
            case 3:
                return "open_settings";
            default:
                return "set_timer";
        }
    }

    @Override
    public final String getDescription() {
        switch (type) {
            case 0:
                return "设置系统闹钟。支持设置时间（时/分）、标签和重复日期。";
            case 1:
                return "在系统日历中创建日程事件。支持设置标题、开始时间、结束时间、提醒时间和描述。";
            case 2:
                return "打开/启动设备上已安装的应用。支持按包名精确启动或按应用名称模糊匹配。";
            case 3:
                return "打开系统设置页面。支持打开 WiFi、蓝牙、显示、声音、存储、电池、应用管理等设置。";
            default:
                return "设置倒计时定时器。支持设置时长（秒）和标签。";
        }
    }

    @Override
    public final JSONObject getParameters() {
        return parameters;
    }

    @Override
    public final Object execute(JSONObject argumentsJson, Continuation<? super ToolResult> continuation) throws JSONException {
        // Dispatch goes by name, so each branch reads the argument keys that the matching schema
        // declares.
        switch (getName()) {
            case "set_alarm" -> {
                // A missing required argument returns an error ToolResult rather than throwing; a
                // present but non-numeric value still makes getInt throw JSONException.
                if (!argumentsJson.has("hour")) {
                    return new ToolResult(Objects.requireNonNull(
                            new JSONObject().put("error", "缺少必填参数: hour").toString()), true);
                }
                int hour = argumentsJson.getInt("hour");
                if (!argumentsJson.has("minute")) {
                    return new ToolResult(Objects.requireNonNull(
                            new JSONObject().put("error", "缺少必填参数: minute").toString()), true);
                }
                int minute = argumentsJson.getInt("minute");
                // An absent label becomes the empty string, which the blank checks below treat as
                // no label.
                String label = argumentsJson.optString("label", "");
                JSONArray repeatDays = argumentsJson.optJSONArray("repeatDays");

                android.content.Intent intent = new android.content.Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
                intent.putExtra(android.provider.AlarmClock.EXTRA_HOUR, hour);
                intent.putExtra(android.provider.AlarmClock.EXTRA_MINUTES, minute);
                // Asks the clock app to set the alarm without showing its own screen.
                intent.putExtra(android.provider.AlarmClock.EXTRA_SKIP_UI, true);
                if (!StringsKt.isBlank(label)) {
                    intent.putExtra(android.provider.AlarmClock.EXTRA_MESSAGE, label);
                }
                if (repeatDays != null && repeatDays.length() > 0) {
                    java.util.ArrayList<Integer> days = new java.util.ArrayList<>();
                    // For example [1, 5, 7] (Monday, Friday, Sunday) becomes [2, 6, 1].
                    for (int i2 = 0, n = repeatDays.length(); i2 < n; i2++) {
                        int day = repeatDays.getInt(i2);
                        // The alarm intent counts 1=Sunday..7=Saturday, the parameter 1=Monday..7=Sunday
                        if (day == 7) {
                            day = 1;
                        } else {
                            day++;
                        }
                        days.add(day);
                    }
                    intent.putExtra(android.provider.AlarmClock.EXTRA_DAYS, days);
                }
                // The Intent is started from the Application context rather than an Activity,
                // which needs a new task.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                // Checking for a handler first turns the lack of a clock app into an error result
                // instead of an exception from startActivity.
                if (intent.resolveActivity(app.getPackageManager()) == null) {
                    return new ToolResult(Objects.requireNonNull(
                            new JSONObject().put("error", "设备没有可用的闹钟应用").toString()), true);
                }

                app.startActivity(intent);

                // The result echoes back only what was set, and leaves out a blank label.
                JSONObject result = new JSONObject();
                result.put("hour", hour);
                result.put("minute", minute);
                if (!StringsKt.isBlank(label)) {
                    result.put("label", label);
                }
                return new ToolResult(Objects.requireNonNull(result.toString()));
            }

            case "launch_app" -> {
                String packageName = argumentsJson.optString("packageName", "");
                // Blank strings are treated as absent, so an argument of only spaces counts as not
                // given.
                if (StringsKt.isBlank(packageName)) packageName = null;
                String appName = argumentsJson.optString("appName", "");
                if (StringsKt.isBlank(appName)) appName = null;

                if (packageName == null && appName == null) {
                    return new ToolResult(Objects.requireNonNull(
                            new JSONObject().put("error", "需要提供 packageName 或 appName 参数").toString()), true);
                }

                // packageName takes precedence; the name lookup runs only when no package is
                // given.
                if (packageName == null) {
                    packageName = findPackageByName(appName);
                }

                // Reached only when the name lookup found nothing, so appName is non-null in this
                // message.
                if (packageName == null) {
                    JSONObject errorResult = new JSONObject();
                    errorResult.put("error", "未找到应用「" + appName + "」，请确认应用已安装");
                    return new ToolResult(Objects.requireNonNull(errorResult.toString()), true);
                }

                // Returns null when the package has no launchable activity, and the branch below
                // reports that as an error.
                android.content.Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    JSONObject errorResult = new JSONObject();
                    errorResult.put("error", "无法启动应用 " + packageName + "，该应用可能没有可启动的界面");
                    return new ToolResult(Objects.requireNonNull(errorResult.toString()), true);
                }

                launchIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(launchIntent);

                String displayName = null;
                // The label is looked up after the launch only for the reply; if the package
                // cannot be found, the reply falls back to the package name.
                try {
                    android.content.pm.ApplicationInfo info = app.getPackageManager().getApplicationInfo(packageName, 0);
                    displayName = app.getPackageManager().getApplicationLabel(info).toString();
                } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {}

                JSONObject result = new JSONObject();
                result.put("packageName", packageName);
                result.put("appName", displayName != null ? displayName : packageName);
                result.put("launched", true);
                return new ToolResult(Objects.requireNonNull(result.toString()));
            }

            case "open_settings" -> {
                // A missing or blank page opens the main settings page, and so does any value that
                // the switch below does not list.
                String page = argumentsJson.optString("page", "main");
                if (StringsKt.isBlank(page)) page = "main";

                String action = switch (page) {
                    case "wifi" -> android.provider.Settings.ACTION_WIFI_SETTINGS;
                    case "bluetooth" -> android.provider.Settings.ACTION_BLUETOOTH_SETTINGS;
                    case "display" -> android.provider.Settings.ACTION_DISPLAY_SETTINGS;
                    case "sound" -> android.provider.Settings.ACTION_SOUND_SETTINGS;
                    case "storage" -> android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS;
                    case "battery" -> android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS;
                    case "apps" -> android.provider.Settings.ACTION_APPLICATION_SETTINGS;
                    case "location" -> android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                    case "security" -> android.provider.Settings.ACTION_SECURITY_SETTINGS;
                    case "accessibility" -> android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS;
                    default -> android.provider.Settings.ACTION_SETTINGS;
                };

                android.content.Intent intent = new android.content.Intent(action);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                // Unlike the alarm and timer branches, no handler check is made before starting
                // this Intent.
                app.startActivity(intent);

                return new ToolResult(Objects.requireNonNull(new JSONObject().put("opened", page).toString()));
            }

            case "create_calendar_event" -> {
                // the event is created on the IO dispatcher (ToolTask kind 21)
                return BuildersKt.withContext(Dispatchers.getIO(),
                        (Function2) new ToolTask(argumentsJson, this, 21), continuation);
            }

            // Every other name, that is set_timer, lands here.
            default -> {
                if (!argumentsJson.has("seconds")) {
                    return new ToolResult(Objects.requireNonNull(
                            new JSONObject().put("error", "缺少必填参数: seconds").toString()), true);
                }
                int seconds = argumentsJson.getInt("seconds");
                String label = argumentsJson.optString("label", "");

                android.content.Intent intent = new android.content.Intent(android.provider.AlarmClock.ACTION_SET_TIMER);
                // The length is passed in seconds exactly as given; no range check is made before
                // the Intent is sent.
                intent.putExtra(android.provider.AlarmClock.EXTRA_LENGTH, seconds);
                intent.putExtra(android.provider.AlarmClock.EXTRA_SKIP_UI, true);
                if (!StringsKt.isBlank(label)) {
                    intent.putExtra(android.provider.AlarmClock.EXTRA_MESSAGE, label);
                }
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                if (intent.resolveActivity(app.getPackageManager()) == null) {
                    return new ToolResult(Objects.requireNonNull(
                            new JSONObject().put("error", "设备没有可用的时钟应用").toString()), true);
                }

                app.startActivity(intent);
                JSONObject result = new JSONObject();
                result.put("seconds", seconds);
                if (!StringsKt.isBlank(label)) {
                    result.put("label", label);
                }
                return new ToolResult(Objects.requireNonNull(result.toString()));
            }
        }
    }

    /**
     * Returns the first installed package whose label matches, or null. An exact match anywhere
     * beats a partial one, because the whole list is scanned for exact matches before any partial
     * match is tried.
     */
    private String findPackageByName(String appName) {
        android.content.pm.PackageManager pm = app.getPackageManager();
        java.util.List<android.content.pm.ApplicationInfo> apps =
                pm.getInstalledApplications(android.content.pm.PackageManager.GET_META_DATA);

        // Locale.ROOT keeps the case folding the same on every device locale, for both the query
        // and the labels.
        String lowerName = appName.toLowerCase(java.util.Locale.ROOT);
        // first pass: exact label match, ignoring case
        for (android.content.pm.ApplicationInfo info : apps) {
            String label = pm.getApplicationLabel(info).toString();
            if (label.toLowerCase(java.util.Locale.ROOT).equals(lowerName)) {
                return info.packageName;
            }
        }
        // second pass: substring match in either direction
        for (android.content.pm.ApplicationInfo info : apps) {
            String label = pm.getApplicationLabel(info).toString();
            String labelLower = label.toLowerCase(java.util.Locale.ROOT);
            // The match works in either direction, so the query "calc" matches a label
            // "Calculator", and the query "notes app" matches a label "Notes". The first match in
            // list order wins.
            if (StringsKt.contains(labelLower, lowerName, false) || StringsKt.contains(lowerName, labelLower, false)) {
                return info.packageName;
            }
        }
        return null;
    }

}
