/*
 * Stand-in for the engine's local database (MTOLocalDB): opens the SQLite file in the folder the
 * app passes to open(), keeps the key/value prefs that MTOPrefs reads and writes, and holds the
 * tables of stored entities. Before open() and after close() an in-memory database stands in.
 */
#include <stdlib.h>
#include <stdio.h>
#include <string.h>
#include "mto.h"

#define DB_VERSION 40

static jlong g_dbh;

void disk_schema(void)
{
    sqlite3_exec(g_db,
                 "CREATE TABLE IF NOT EXISTS disk.ent(id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, created INTEGER);"
                 "CREATE TABLE IF NOT EXISTS disk.prop(o INTEGER, k TEXT, v, PRIMARY KEY(o, k));"
                 "CREATE INDEX IF NOT EXISTS disk.prop_kv ON prop(k, v);"
                 "CREATE TABLE IF NOT EXISTS disk.prefs(k TEXT PRIMARY KEY, v TEXT);",
                 NULL, NULL, NULL);
}

static char g_file[4096];

/* attaches the file as "disk"; the same file again keeps the handles that point into it */
static void attach(const char *file)
{
    if (!strcmp(g_file, file)) return;
    snprintf(g_file, sizeof g_file, "%s", file);
    sqlx("DETACH DATABASE disk", "");
    /* entity handles of the old store point nowhere now */
    sqlx("DELETE FROM main.obj WHERE eid > 0", "");
    if (sqlx("ATTACH DATABASE ? AS disk", "s", file) != SQLITE_DONE) {
        sqlx("ATTACH DATABASE ':memory:' AS disk", "");
        strcpy(g_file, ":memory:");
    }
    disk_schema();
}

static void db_initialise(ctx_t *c)
{
    if (!g_dbh) g_dbh = obj_new("MTOLocalDB");
    set_self(c, g_dbh);
}

static void db_open(ctx_t *c)
{
    const char *dir = S(c, 0);
    size_t n = strlen(dir);
    char *file = malloc(n + 16);
    strcpy(file, dir);
    if (n && dir[n - 1] != '/') strcat(file, "/");
    strcat(file, "mtestm.db");
    attach(file);
    free(file);
    jlong ver = sqli(0, "PRAGMA disk.user_version", "");
    if (ver < DB_VERSION) sqlx("PRAGMA disk.user_version = 40", "");
    out_i(c, 1, ver);
    ret_i(c, 0);
}

static void db_close(ctx_t *c)
{
    (void) c;
    attach(":memory:");
}

static void db_repair(ctx_t *c)
{
    (void) c;
    ret_i(c, sqlx("VACUUM disk", "") == SQLITE_DONE ? 0 : -1);
}

/* 1 when the key is stored (MTOPrefs counts only 1 as found) */
static void prefs_get(ctx_t *c)
{
    char *v = sqls("SELECT v FROM disk.prefs WHERE k = ?", "s", S(c, 0));
    if (!v) { ret_i(c, 0); return; }
    out_s(c, 1, v);
    free(v);
    ret_i(c, 1);
}

static void prefs_set(ctx_t *c)
{
    ret_i(c, sqlx("INSERT OR REPLACE INTO disk.prefs(k, v) VALUES(?, ?)", "ss", S(c, 0), S(c, 1)) == SQLITE_DONE ? 1 : 0);
}

static void noop(ctx_t *c)
{
    (void) c;
}

/* ---- Settings ▸ clear data: local exams (exams.c), their answers (sheet.c), the local copies of
 * homework exams (server.c's downloadHomework) and the homework answers kept for handing in ---- */

/* the stored entities that sel (a query of ids, with at most one string parameter) names */
static void drop_sel(const char *sel, const char *v)
{
    char sql[768];
    snprintf(sql, sizeof sql, "DELETE FROM disk.prop WHERE o IN (%s)", sel);
    sqlx(sql, v ? "s" : "", v);
    snprintf(sql, sizeof sql, "DELETE FROM disk.ent WHERE id IN (%s)", sel);
    sqlx(sql, v ? "s" : "", v);
}

/* localClearUpExamAnswers(): answers of no stored exam, then question answers of no stored answer */
static void m_clear_up_answers(ctx_t *c)
{
    drop_sel("SELECT e.id FROM disk.ent e WHERE e.kind = 'examanswer' AND NOT EXISTS (SELECT 1 FROM disk.prop a"
             " JOIN disk.prop x ON x.k = 'id' AND x.v = a.v JOIN disk.ent k ON k.id = x.o AND k.kind = 'exam'"
             " WHERE a.o = e.id AND a.k = 'examid')", NULL);
    drop_sel("SELECT e.id FROM disk.ent e WHERE e.kind = 'qanswer' AND NOT EXISTS (SELECT 1 FROM disk.prop a"
             " JOIN disk.ent r ON r.id = a.v AND r.kind = 'examanswer' WHERE a.o = e.id AND a.k = 'answerent')", NULL);
    ret_i(c, 0);
}

/* localDeleteHomeworks(): the exams downloaded as homework with their questions, and the answers
 * kept for handing in */
static void m_delete_homeworks(ctx_t *c)
{
    drop_sel("SELECT o FROM disk.prop WHERE k = 'examid' AND v IN (SELECT x.v FROM disk.prop h"
             " JOIN disk.prop x ON x.o = h.o AND x.k = 'id' JOIN disk.ent e ON e.id = h.o AND e.kind = 'exam'"
             " WHERE h.k = 'homework' AND h.v = 1) AND o IN (SELECT id FROM disk.ent WHERE kind IN ('question', 'section'))", NULL);
    drop_sel("SELECT e.id FROM disk.ent e JOIN disk.prop h ON h.o = e.id AND h.k = 'homework' AND h.v = 1"
             " WHERE e.kind = 'exam'", NULL);
    sqlx("DELETE FROM disk.prop WHERE o = 0 AND k LIKE 'hwanswer.%'", "");
    ret_i(c, 0);
}

/* clearLocalDB(): every local folder, exam, question and answer; the account and the prefs stay */
static void m_clear_db(ctx_t *c)
{
    static const char *const kinds[] = {"folder", "exam", "question", "section", "searchword", "ctorigin",
                                        "examanswer", "qanswer", NULL};
    for (int i = 0; kinds[i]; i++) drop_sel("SELECT id FROM disk.ent WHERE kind = ?", kinds[i]);
    sqlx("DELETE FROM disk.prop WHERE o = 0 AND k LIKE 'hwanswer.%'", "");
    ret_i(c, 0);
}

/* repairLocalDB(): properties of no stored entity go, then the file is checked and rebuilt */
static void m_repair_db(ctx_t *c)
{
    err_clear(c->h);
    sqlx("DELETE FROM disk.prop WHERE o > 0 AND o NOT IN (SELECT id FROM disk.ent)", "");
    char *ok = sqls("PRAGMA disk.integrity_check", "");
    int bad = !ok || strcmp(ok, "ok") || sqlx("VACUUM disk", "") != SQLITE_DONE;
    free(ok);
    if (bad) err_set(c->h, -1, 1, "The local database could not be repaired.", "本地数据库无法修复。");
    ret_i(c, bad ? -1 : 0);
}

/* pqManagerDeleteAllFiles(): the public questions kept from searches and previews */
static void m_pq_delete_all(ctx_t *c)
{
    sqlx("DELETE FROM main.prop WHERE k = 'items' AND o IN (SELECT h FROM main.obj WHERE cls = 'MTOPQList')", "");
    ret_i(c, 0);
}

const hdef_t localdb_h[] = {
    {"MTOLocalDB.initialise", db_initialise},
    {"MTOLocalDB.dispose", noop},
    {"MTOLocalDB.open", db_open},
    {"MTOLocalDB.close", db_close},
    {"MTOLocalDB.repairDB", db_repair},
    {"MTOLocalDB.prefsGetString", prefs_get},
    {"MTOLocalDB.prefsSetString", prefs_set},
    {"MTOJNICallback.setJNIEnv", noop},
    {"MTOExamManager.localClearUpExamAnswers", m_clear_up_answers},
    {"MTOExamManager.localDeleteHomeworks", m_delete_homeworks},
    {"MTOExamManager.clearLocalDB", m_clear_db},
    {"MTOExamManager.repairLocalDB", m_repair_db},
    {"MTOExamManager.pqManagerDeleteAllFiles", m_pq_delete_all},
    {NULL, NULL}
};
