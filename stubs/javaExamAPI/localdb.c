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

const hdef_t localdb_h[] = {
    {"MTOLocalDB.initialise", db_initialise},
    {"MTOLocalDB.dispose", noop},
    {"MTOLocalDB.open", db_open},
    {"MTOLocalDB.close", db_close},
    {"MTOLocalDB.repairDB", db_repair},
    {"MTOLocalDB.prefsGetString", prefs_get},
    {"MTOLocalDB.prefsSetString", prefs_set},
    {"MTOJNICallback.setJNIEnv", noop},
    {NULL, NULL}
};
