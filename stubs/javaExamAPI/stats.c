/*
 * Stand-in for the engine's study log and study statistics: every answer sheet handed in logs its
 * day, exam, questions answered, correct answers and time (study_log, called by sheet.c);
 * queryUserStudyStatisticsLogHandles and queryUserStudyStatisticsLogDetailHandles(from year,
 * month, day, to year, month, day) sum those logs per day and per day and exam, with no network;
 * MTOUserStudyStatisticsManager holds the records of the last 30 days and their details and sums
 * the last days. Durations are in minutes, correct rates in percent. localGetCustomTestStatistics
 * counts Home's custom tests from the store.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "mto.h"

static int day_key(int y, int m, int d) { return y * 10000 + m * 100 + d; }

/* the day `back` days before today as y*10000+m*100+d */
static int day_back(int back)
{
    time_t t = time(NULL);
    struct tm tm;
    localtime_r(&t, &tm);
    tm.tm_mday -= back;
    tm.tm_hour = 12;
    mktime(&tm);
    return day_key(tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday);
}

static void set_day(jlong h, int key)
{
    lsi(L(h), "year", key / 10000);
    lsi(L(h), "month", key / 100 % 100);
    lsi(L(h), "day", key % 100);
}

static int get_day(jlong h) { return day_key((int) lgi(L(h), "year", 0), (int) lgi(L(h), "month", 0), (int) lgi(L(h), "day", 0)); }

static void set_counts(jlong h, jlong questions, jlong corrects, jlong seconds)
{
    lsi(L(h), "questions", questions);
    lsi(L(h), "corrects", corrects);
    lsi(L(h), "duration", (seconds + 30) / 60);
    lsd(L(h), "correctrate", questions ? corrects * 100.0 / questions : 0);
}

/* one log of a handed-in sheet: type 0 an exam from the server, 1 a local exam, 2 the question bank */
void study_log(int type, const char *exam, const char *title, const char *version, const char *server, int questions,
               int corrects, jlong seconds)
{
    jlong e = ent_new("studylog");
    lsi(E(e), "daykey", day_back(0));
    lss(E(e), "examid", exam);
    lss(E(e), "title", title);
    lss(E(e), "version", version);
    lss(E(e), "serverid", server);
    lsi(E(e), "type", type);
    lsi(E(e), "questions", questions);
    lsi(E(e), "corrects", corrects);
    lsi(E(e), "seconds", seconds);
    lsi(E(e), "user", lgi(ST, "account.user", 0));
}

#define P(k) " JOIN disk.prop " k " ON " k ".o = e.id AND " k ".k = '" k "'"

/* the logs from one day to another summed per day, or per day and exam */
static void query(ctx_t *c, int detail)
{
    const char *sql = detail
        ? "SELECT daykey.v, sum(questions.v), sum(corrects.v), sum(seconds.v), title.v, version.v, serverid.v, type.v"
          " FROM disk.ent e" P("daykey") P("questions") P("corrects") P("seconds") P("examid") P("title") P("version")
          P("serverid") P("type") " WHERE e.kind = 'studylog' AND daykey.v BETWEEN ? AND ?"
          " GROUP BY daykey.v, examid.v ORDER BY daykey.v, min(e.id)"
        : "SELECT daykey.v, sum(questions.v), sum(corrects.v), sum(seconds.v) FROM disk.ent e"
          P("daykey") P("questions") P("corrects") P("seconds") " WHERE e.kind = 'studylog' AND daykey.v BETWEEN ? AND ?"
          " GROUP BY daykey.v ORDER BY daykey.v";
    sqlite3_stmt *st = NULL;
    int n = 0, cap = 16;
    jlong *v = malloc(cap * sizeof(jlong));
    if (sqlite3_prepare_v2(g_db, sql, -1, &st, NULL) == SQLITE_OK) {
        sqlite3_bind_int64(st, 1, day_key((int) I(c, 0), (int) I(c, 1), (int) I(c, 2)));
        sqlite3_bind_int64(st, 2, day_key((int) I(c, 3), (int) I(c, 4), (int) I(c, 5)));
        while (sqlite3_step(st) == SQLITE_ROW) {
            jlong h = obj_new(detail ? "MTOUserStudyStatisticsLogDetail" : "MTOUserStudyStatisticsLog");
            set_day(h, sqlite3_column_int(st, 0));
            set_counts(h, sqlite3_column_int64(st, 1), sqlite3_column_int64(st, 2), sqlite3_column_int64(st, 3));
            if (detail) {
                lss(L(h), "examtitle", (const char *) sqlite3_column_text(st, 4));
                lss(L(h), "examversion", (const char *) sqlite3_column_text(st, 5));
                lss(L(h), "serverid", (const char *) sqlite3_column_text(st, 6));
                lsi(L(h), "studycontenttype", sqlite3_column_int(st, 7));
            }
            if (n == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
            v[n++] = h;
        }
    } else mto_log("sql error %s in: %s", sqlite3_errmsg(g_db), sql);
    if (st) sqlite3_finalize(st);
    ret_ja(c, v, n);
    free(v);
}

static void q_logs(ctx_t *c) { query(c, 0); }
static void q_details(ctx_t *c) { query(c, 1); }

/* ---- the statistics manager: the last 30 days ---- */

static void m_new(ctx_t *c)
{
    jlong h = obj_new("MTOUserStudyStatisticsManager");
    int from = day_back(29), to = day_back(0);
    lsi(L(h), "fromyear", from / 10000);
    lsi(L(h), "frommonth", from / 100 % 100);
    lsi(L(h), "fromday", from % 100);
    lsi(L(h), "toyear", to / 10000);
    lsi(L(h), "tomonth", to / 100 % 100);
    lsi(L(h), "today", to % 100);
    ret_i(c, h);
}

static jlong *handles(jlong h, const char *k, int *n)
{
    int len;
    jlong *v = lgb(L(h), k, &len);
    *n = len / (int) sizeof(jlong);
    if (!v) v = malloc(sizeof(jlong));
    return v;
}

static void add_handle(jlong h, const char *k, jlong x)
{
    int n;
    jlong *v = handles(h, k, &n);
    v = realloc(v, (n + 1) * sizeof(jlong));
    v[n++] = x;
    lsb(L(h), k, v, n * (int) sizeof(jlong));
    free(v);
}

static void m_set_record(ctx_t *c) { add_handle(c->h, "records", I(c, 0)); }
static void m_add_detail(ctx_t *c) { add_handle(c->h, "details", I(c, 0)); }

/* the record of each of the 30 days, oldest first; a day without one gets an empty record */
static void m_records(ctx_t *c)
{
    int n;
    jlong *rec = handles(c->h, "records", &n), out[30];
    for (int i = 0; i < 30; i++) {
        int key = day_back(29 - i);
        out[i] = 0;
        for (int k = 0; k < n && !out[i]; k++) if (get_day(rec[k]) == key) out[i] = rec[k];
        if (!out[i]) {
            out[i] = obj_new("MTOUserStudyStatisticsLog");
            set_day(out[i], key);
            set_counts(out[i], 0, 0, 0);
        }
    }
    free(rec);
    ret_ja(c, out, 30);
}

static void m_details(ctx_t *c)
{
    int n, k = 0, key = day_key((int) I(c, 0), (int) I(c, 1), (int) I(c, 2));
    jlong *v = handles(c->h, "details", &n);
    for (int i = 0; i < n; i++) if (get_day(v[i]) == key) v[k++] = v[i];
    ret_ja(c, v, k);
    free(v);
}

/* getLastDaysStatistics(days, out minutes, out questions, out corrects) over the records */
static void m_last_days(ctx_t *c)
{
    int n, from = day_back((int) I(c, 0) - 1);
    jlong *v = handles(c->h, "records", &n), minutes = 0, questions = 0, corrects = 0;
    for (int i = 0; i < n; i++) {
        if (get_day(v[i]) < from) continue;
        minutes += lgi(L(v[i]), "duration", 0);
        questions += lgi(L(v[i]), "questions", 0);
        corrects += lgi(L(v[i]), "corrects", 0);
    }
    free(v);
    out_i(c, 1, minutes);
    out_i(c, 2, questions);
    out_i(c, 3, corrects);
}

/* localGetCustomTestStatistics(out questions, out tests, out favourites, out downloads): the
 * questions of the custom tests kept (exams marked 'customtest'), the tests, and their questions
 * marked favourite; the store keeps no downloads of custom tests, so that count is 0 */
static void m_custom_tests(ctx_t *c)
{
    const char *q = "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid'"
                    " JOIN disk.prop x ON x.k = 'id' AND x.v = a.v JOIN disk.prop t ON t.o = x.o AND t.k = 'customtest'"
                    " LEFT JOIN disk.prop f ON f.o = e.id AND f.k = 'favorite' WHERE e.kind = 'question' AND coalesce(f.v, 0) >= ?";
    out_i(c, 0, sqli(0, q, "i", (jlong) 0));
    out_i(c, 1, sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop t ON t.o = e.id AND t.k = 'customtest' WHERE e.kind = 'exam'", NULL));
    out_i(c, 2, sqli(0, q, "i", (jlong) 1));
    out_i(c, 3, 0);
    ret_i(c, 0);
}

const hdef_t stats_h[] = {
    {"MTOExamManager.localGetCustomTestStatistics", m_custom_tests},
    {"MTOExamManager.queryUserStudyStatisticsLogHandles", q_logs},
    {"MTOExamManager.queryUserStudyStatisticsLogDetailHandles", q_details},
    {"MTOUserStudyStatisticsManager.newHandle", m_new},
    {"MTOUserStudyStatisticsManager.setStudyLogRecordHandle", m_set_record},
    {"MTOUserStudyStatisticsManager.addStudyLogDetailHandle", m_add_detail},
    {"MTOUserStudyStatisticsManager.getStudyLogRecordHandles", m_records},
    {"MTOUserStudyStatisticsManager.getStudyLogDetailHandles", m_details},
    {"MTOUserStudyStatisticsManager.getLastDaysStatistics", m_last_days},
    {NULL, NULL}
};
