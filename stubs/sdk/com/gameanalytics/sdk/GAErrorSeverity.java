// Stand-in for GameAnalytics' error severities.
package com.gameanalytics.sdk;

public enum GAErrorSeverity { Critical }
