/*
 * Stand-in for the engine's account object (MTOAccount) and the account server behind it. There
 * is no network: users, companies and verification codes are kept in the local store, so what
 * one call stores the next reads. Verification codes (SMS/e-mail in the real service) and reset
 * passwords are written to the log. Payment and VIP always answer unpaid: the daily request's
 * VIP plan is 0, payment requests get a local order and every payment response reports unpaid.
 * MTOError's message lookup is here too.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

static const char *const user_keys[] = {"userid", "username", "name", "mobile", "emailaddress", "desc", NULL};

static jlong cur_user(void)
{
    return lgi(ST, "account.user", 0);
}

static jlong find_user(const char *login)
{
    if (!*login) return 0;
    return sqli(0, "SELECT p.o FROM disk.prop p JOIN disk.ent e ON e.id = p.o WHERE e.kind = 'user'"
                   " AND p.k IN ('username', 'mobile', 'emailaddress') AND p.v = ? LIMIT 1", "s", login);
}

static void unbind(jlong a)
{
    jlong u = cur_user();
    if (u) sqlx("DELETE FROM main.prop WHERE o = ? AND k IN (SELECT k FROM disk.prop WHERE o = ?)", "ii", a, u);
    ldel(L(a), "accesstoken");
    ldel(ST, "account.user");
}

static void load(jlong a, jlong u)
{
    lcopy(E(u), L(a));
    char *uid = lgs(E(u), "userid"), tok[64];
    snprintf(tok, sizeof tok, "token-%s-%lld", uid, (long long) now_s());
    lss(L(a), "accesstoken", tok);
    free(uid);
}

static void bind(jlong a, jlong u)
{
    unbind(a);
    lsi(ST, "account.user", u);
    lsi(E(u), "lastlogin", now_s());
    load(a, u);
}

static int pwd_strength(const char *p)
{
    int d = 0, l = 0, u = 0, o = 0;
    for (; *p; p++) {
        if (*p >= '0' && *p <= '9') d = 1;
        else if (*p >= 'a' && *p <= 'z') l = 1;
        else if (*p >= 'A' && *p <= 'Z') u = 1;
        else o = 1;
    }
    int s = d + l + u + o;
    return s > 3 ? 3 : s;
}

static void set_pwd(jlong a, jlong u, const char *p)
{
    lss(E(u), "__pwd", p);
    lsi(E(u), "pwdstrength", pwd_strength(p));
    if (a) lsi(L(a), "pwdstrength", pwd_strength(p));
}

static int check_pwd(jlong u, const char *p)
{
    char *s = lgs(E(u), "__pwd");
    int ok = *s && !strcmp(s, p);
    free(s);
    return ok;
}

static jlong new_user(jlong a)
{
    jlong u = ent_new("user");
    char uid[32];
    snprintf(uid, sizeof uid, "%lld", (long long) (100000 + u));
    lss(E(u), "userid", uid);
    for (int i = 1; user_keys[i]; i++) {
        char *v = lgs(L(a), user_keys[i]);
        lss(E(u), user_keys[i], v);
        free(v);
    }
    lsi(E(u), "createdseconds", now_s());
    return u;
}

static int need_login(ctx_t *c)
{
    if (cur_user()) return 1;
    err_set(c->h, -401, 401, "Please log in first.", "请先登录。");
    ret_i(c, -401);
    return 0;
}

static void bad(ctx_t *c, int code, const char *en, const char *zh)
{
    err_set(c->h, -400, code, en, zh);
    if (c->rt == 'I' || c->rt == 'J') ret_i(c, -400);
}

/* a new code for purpose+target, written to the log in place of an SMS or e-mail */
static void make_vc(const char *purpose, const char *target)
{
    char k[160], code[8];
    static unsigned seed;
    seed = seed * 1103515245u + (unsigned) now_s() + 12345u;
    snprintf(code, sizeof code, "%06u", (seed >> 8) % 1000000u);
    snprintf(k, sizeof k, "vc.%s.%s", purpose, target);
    lss(ST, k, code);
    mto_log("verification code for %s (%s): %s", target, purpose, code);
}

static int take_vc(ctx_t *c, const char *purpose, const char *target, const char *code)
{
    char k[160];
    snprintf(k, sizeof k, "vc.%s.%s", purpose, target);
    char *s = lgs(ST, k);
    int ok = *s && !strcmp(s, code);
    free(s);
    if (ok) ldel(ST, k);
    else bad(c, 3, "The verification code is wrong or has expired.", "验证码错误或已过期。");
    return ok;
}

static void a_initialise(ctx_t *c)
{
    jlong a = obj_new("MTOAccount");
    lsi(L(a), "db", I(c, 0));
    lss(L(a), "hosturl", S(c, 1));
    lss(L(a), "clientid", S(c, 2));
    lss(L(a), "clientsecret", S(c, 3));
    lss(L(a), "capath", S(c, 4));
    jlong u = cur_user();
    if (u) load(a, u);
    set_self(c, a);
}

static void a_set_client_app(ctx_t *c)
{
    static const char *const k[] = {"appversion", "osversion", "lang", "brand", "model"};
    for (int i = 0; i < 5; i++) lss(L(c->h), k[i], S(c, i));
    ret_i(c, 0);
}

static void a_is_valid(ctx_t *c) { ret_i(c, cur_user() != 0); }

/* expired: no user signed in, or this account's login has ended (it holds no access token) */
static void a_is_expired(ctx_t *c) { ret_i(c, !cur_user() || !lhas(L(c->h), "accesstoken")); }

static void a_email_empty(ctx_t *c)
{
    char *v = lgs(L(c->h), "emailaddress");
    ret_i(c, !*v);
    free(v);
}

static void a_pwd_empty(ctx_t *c)
{
    jlong u = cur_user();
    char *v = lgs(E(u), "__pwd");
    ret_i(c, u && !*v);
    free(v);
}

static void a_vc_register(ctx_t *c)
{
    err_clear(c->h);
    if (find_user(S(c, 0))) { bad(c, 4, "This mobile number is already registered.", "该手机号已注册。"); return; }
    make_vc("register", S(c, 0));
    ret_i(c, 0);
}

static void a_vc_reset(ctx_t *c)
{
    err_clear(c->h);
    if (!find_user(S(c, 0))) { bad(c, 5, "No account uses this mobile number.", "该手机号未注册。"); return; }
    make_vc("resetpwd", S(c, 0));
    ret_i(c, 0);
}

static void a_vc_link_mobile(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    make_vc("linkmobile", S(c, 0));
    ret_i(c, 0);
}

static void vc_own(ctx_t *c, const char *purpose, const char *key)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    char *t = lgs(E(cur_user()), key);
    if (!*t) bad(c, 6, "No address to send the code to.", "没有可接收验证码的地址。");
    else { make_vc(purpose, t); ret_i(c, 0); }
    free(t);
}

static void a_vc_verify_mobile(ctx_t *c) { vc_own(c, "verifymobile", "mobile"); }
static void a_vc_update_pwd_mobile(ctx_t *c) { vc_own(c, "updatepwd", "mobile"); }
static void a_vc_update_pwd_email(ctx_t *c) { vc_own(c, "updatepwd", "emailaddress"); }

static void a_vc_weixin(ctx_t *c)
{
    err_clear(c->h);
    make_vc("weixinlogin", S(c, 0));
    ret_i(c, 0);
}

/* weixinLoginHandles(code, result) and weixinMobileLoginHandles(mobile, code, weixin code,
 * result): WeChat sign-in is not rebuilt, so every WeChat code is refused and nobody signs in */
static void a_weixin_login(ctx_t *c)
{
    err_clear(c->h);
    err_set(c->h, -400, 11, "The WeChat authorisation code is not valid.", "微信授权码无效。");
    out_i(c, c->n - 1, -400);
    ret_ja(c, NULL, 0);
}

/* userLinkWeiXin(code): linking a WeChat account is refused like WeChat sign-in */
static void a_link_weixin(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    bad(c, 11, "The WeChat authorisation code is not valid.", "微信授权码无效。");
}

static void a_verify_mobile(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong u = cur_user();
    char *m = lgs(E(u), "mobile");
    if (take_vc(c, "verifymobile", m, S(c, 0))) {
        lsi(E(u), "mobileverified", 1);
        lsi(L(c->h), "mobileverified", 1);
        ret_i(c, 0);
    }
    free(m);
}

static void a_user_register(ctx_t *c)
{
    err_clear(c->h);
    char *name = lgs(L(c->h), "username");
    if (!*name) bad(c, 7, "Please enter a user name.", "请输入用户名。");
    else if (find_user(name)) bad(c, 8, "This user name is already taken.", "该用户名已被使用。");
    else {
        ldel(L(c->h), "mobile");
        jlong u = new_user(c->h);
        set_pwd(c->h, u, S(c, 0));
        lsi(E(u), "logintype", 0);
        bind(c->h, u);
        ret_i(c, 0);
    }
    free(name);
}

static void a_mobile_register(ctx_t *c)
{
    err_clear(c->h);
    char *m = lgs(L(c->h), "mobile");
    if (find_user(m)) bad(c, 4, "This mobile number is already registered.", "该手机号已注册。");
    else if (take_vc(c, "register", m, S(c, 0))) {
        ldel(L(c->h), "username");
        jlong u = new_user(c->h);
        set_pwd(c->h, u, S(c, 1));
        lsi(E(u), "mobileverified", 1);
        bind(c->h, u);
        ret_i(c, 0);
    }
    free(m);
}

/* the companies the user belongs to, as MTOUserCompany handles */
static jlong *companies(jlong u, int *n)
{
    jlong *v = sqlis(n, "SELECT p.o FROM disk.prop p JOIN disk.ent e ON e.id = p.o"
                        " WHERE e.kind = 'company' AND p.k = 'userent' AND p.v = ? ORDER BY p.o", "i", u);
    for (int i = 0; i < *n; i++) v[i] = obj_ent("MTOUserCompany", v[i]);
    return v;
}

static jlong login(ctx_t *c, const char *pwd)
{
    err_clear(c->h);
    char *name = lgs(L(c->h), "username");
    jlong u = find_user(name);
    free(name);
    if (!u || !check_pwd(u, pwd)) {
        err_set(c->h, -400, 1, "Incorrect user name or password.", "用户名或密码错误。");
        return 0;
    }
    bind(c->h, u);
    return u;
}

static void a_login(ctx_t *c)
{
    jlong u = login(c, S(c, 0));
    out_i(c, 1, u ? 0 : -400);
    int n = 0;
    jlong *v = u ? companies(u, &n) : NULL;
    ret_ja(c, v, n);
    free(v);
}

static void a_company_login(ctx_t *c)
{
    jlong u = login(c, S(c, 0));
    int n = 0;
    jlong *v = u ? companies(u, &n) : NULL;
    if (u && !n) err_set(c->h, -400, 9, "This user belongs to no company.", "该用户不属于任何企业。");
    ret_ja(c, v, n);
    free(v);
}

static jlong new_company(jlong a, jlong u, int type)
{
    jlong co = ent_new("company");
    char id[32], *name = lgs(L(a), "name"), *uid = lgs(E(u), "userid"), *un = lgs(E(u), "username");
    snprintf(id, sizeof id, "c%lld", (long long) co);
    lss(E(co), "id", id);
    lss(E(co), "name", name);
    lss(E(co), "creatorid", uid);
    lss(E(co), "creatorname", un);
    lsi(E(co), "admin", 1);
    lsi(E(co), "type", type);
    lsi(E(co), "userent", u);
    free(name);
    free(uid);
    free(un);
    return co;
}

/* companyUserRegister(password, confirmation, type): company name and user name set before */
static void a_company_register(ctx_t *c)
{
    err_clear(c->h);
    char *un = lgs(L(c->h), "username");
    if (!*un) bad(c, 7, "Please enter a user name.", "请输入用户名。");
    else if (find_user(un)) bad(c, 8, "This user name is already taken.", "该用户名已被使用。");
    else {
        char *cn = lgs(L(c->h), "name");
        ldel(L(c->h), "name");
        ldel(L(c->h), "mobile");
        jlong u = new_user(c->h);
        lss(L(c->h), "name", cn);
        set_pwd(c->h, u, S(c, 0));
        new_company(c->h, u, (int) I(c, 2));
        lsi(E(u), "logintype", 0);
        bind(c->h, u);
        free(cn);
        ret_i(c, 0);
    }
    free(un);
}

/* companyMobileRegister(code, password, confirmation, type): company name and mobile set before */
static void a_company_mobile_register(ctx_t *c)
{
    err_clear(c->h);
    char *m = lgs(L(c->h), "mobile");
    int n = 0;
    jlong *v = NULL;
    if (find_user(m)) bad(c, 4, "This mobile number is already registered.", "该手机号已注册。");
    else if (take_vc(c, "register", m, S(c, 0))) {
        char *cn = lgs(L(c->h), "name");
        ldel(L(c->h), "name");
        ldel(L(c->h), "username");
        jlong u = new_user(c->h);
        set_pwd(c->h, u, S(c, 1));
        lsi(E(u), "mobileverified", 1);
        lss(L(c->h), "name", cn);
        new_company(c->h, u, (int) I(c, 3));
        bind(c->h, u);
        v = companies(u, &n);
        free(cn);
    }
    ret_ja(c, v, n);
    free(v);
    free(m);
}

static void a_company_handles(ctx_t *c)
{
    int n = 0;
    jlong *v = cur_user() ? companies(cur_user(), &n) : NULL;
    ret_ja(c, v, n);
    free(v);
}

static jlong cur_company(void)
{
    jlong u = cur_user();
    char *id = lgs(ST, "account.company");
    jlong co = u && *id ? sqli(0, "SELECT a.o FROM disk.prop a JOIN disk.prop b ON b.o = a.o AND b.k = 'userent'"
                                  " WHERE a.k = 'id' AND a.v = ? AND b.v = ?", "si", id, u) : 0;
    free(id);
    return co;
}

static void a_cur_company_id(ctx_t *c)
{
    char *id = lgs(ST, "account.company");
    ret_s(c, cur_user() ? id : "");
    free(id);
}

static void a_set_cur_company_id(ctx_t *c)
{
    lss(ST, "account.company", S(c, 0));
    ret_i(c, 0);
}

static void a_cur_company_handle(ctx_t *c)
{
    ret_i(c, obj_ent("MTOUserCompany", cur_company()));
}

static void a_company_info(ctx_t *c)
{
    jlong co = cur_company();
    err_clear(c->h);
    if (!co) err_set(c->h, -400, 12, "No company is selected.", "未选择企业。");
    out_i(c, 0, obj_ent("MTOUserCompany", co));
    ret_i(c, co ? 1 : 0);
}

static void a_logout(ctx_t *c)
{
    err_clear(c->h);
    unbind(c->h);
    ret_i(c, 0);
}

static void a_reset_by_mobile(ctx_t *c)
{
    err_clear(c->h);
    jlong u = find_user(S(c, 0));
    if (!u) bad(c, 5, "No account uses this mobile number.", "该手机号未注册。");
    else if (take_vc(c, "resetpwd", S(c, 0), S(c, 1))) {
        set_pwd(0, u, S(c, 2));
        ret_i(c, 0);
    }
}

/* resetUserPassword(user name): a new password goes to the log in place of the reset e-mail */
static void a_reset_by_name(ctx_t *c)
{
    err_clear(c->h);
    jlong u = find_user(S(c, 0));
    if (!u) { bad(c, 10, "No such user.", "用户不存在。"); return; }
    char p[16];
    unsigned x = (unsigned) (now_s() * 2654435761u + (jlong) u);
    snprintf(p, sizeof p, "Pw%08x", x);
    set_pwd(0, u, p);
    mto_log("new password for %s: %s", S(c, 0), p);
    ret_i(c, 0);
}

static void a_update_pwd(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong u = cur_user();
    if (!check_pwd(u, S(c, 0))) { bad(c, 1, "The current password is wrong.", "当前密码错误。"); return; }
    set_pwd(c->h, u, S(c, 1));
    ret_i(c, 0);
}

static void update_pwd_vc(ctx_t *c, const char *key)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong u = cur_user();
    char *t = lgs(E(u), key);
    if (take_vc(c, "updatepwd", t, S(c, 0))) {
        set_pwd(c->h, u, S(c, 1));
        ret_i(c, 0);
    }
    free(t);
}

static void a_update_pwd_mobile(ctx_t *c) { update_pwd_vc(c, "mobile"); }
static void a_update_pwd_email(ctx_t *c) { update_pwd_vc(c, "emailaddress"); }

/* writes the profile fields set on the account object to the stored user */
static void a_update(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong u = cur_user();
    for (int i = 1; user_keys[i]; i++) {
        if (!lhas(L(c->h), user_keys[i])) continue;
        char *v = lgs(L(c->h), user_keys[i]);
        jlong o = *v && strcmp(user_keys[i], "name") && strcmp(user_keys[i], "desc") ? find_user(v) : 0;
        if (o && o != u) {
            bad(c, 8, "This name is already taken.", "该名称已被使用。");
            free(v);
            return;
        }
        lss(E(u), user_keys[i], v);
        free(v);
    }
    ret_i(c, 0);
}

static void a_link_email(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    const char *mail = S(c, c->n - 1);
    jlong o = find_user(mail);
    if (o && o != cur_user()) { bad(c, 8, "This e-mail address is already used.", "该邮箱已被使用。"); return; }
    if (c->n > 1 && !check_pwd(cur_user(), S(c, 0))) { bad(c, 1, "The password is wrong.", "密码错误。"); return; }
    lss(E(cur_user()), "emailaddress", mail);
    lss(L(c->h), "emailaddress", mail);
    ret_i(c, 0);
}

/* userLinkMobile(mobile, code) and userLinkMobileByPassword(password, mobile, code): both callers
 * (ChangeMobileTask, and ChangeEmail's userLinkEmailAddressByPassword(password, email)) pass the
 * password first */
static void a_link_mobile(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    const char *mobile = S(c, c->n - 2);
    jlong u = cur_user(), o = find_user(mobile);
    if (o && o != u) { bad(c, 4, "This mobile number is already registered.", "该手机号已注册。"); return; }
    if (c->n > 2 && !check_pwd(u, S(c, 0))) { bad(c, 1, "The password is wrong.", "密码错误。"); return; }
    if (!take_vc(c, "linkmobile", mobile, S(c, c->n - 1))) return;
    lss(E(u), "mobile", mobile);
    lsi(E(u), "mobileverified", 1);
    lss(L(c->h), "mobile", mobile);
    lsi(L(c->h), "mobileverified", 1);
    ret_i(c, 0);
}

static void a_deactivate(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong u = cur_user();
    /* the app checks the password first (updatePassword) and then passes "" */
    if (*S(c, 0) && !check_pwd(u, S(c, 0))) { bad(c, 1, "The password is wrong.", "密码错误。"); return; }
    unbind(c->h);
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", u);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", u);
    ret_i(c, 0);
}

/* the setting that points the account's host at a server on this machine: the Java system
 * property mto.hosturl, else the environment variable MTO_HOST_URL; NULL when neither is set */
static char *host_setting(JNIEnv *e)
{
    char *r = NULL;
    jclass sys = (*e)->FindClass(e, "java/lang/System");
    jmethodID get = (*e)->GetStaticMethodID(e, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring k = (*e)->NewStringUTF(e, "mto.hosturl");
    jstring v = (jstring) (*e)->CallStaticObjectMethod(e, sys, get, k);
    if (v) {
        const char *s = (*e)->GetStringUTFChars(e, v, NULL);
        if (*s) r = xstrdup(s);
        (*e)->ReleaseStringUTFChars(e, v, s);
    }
    if (!r && getenv("MTO_HOST_URL") && *getenv("MTO_HOST_URL")) r = xstrdup(getenv("MTO_HOST_URL"));
    return r;
}

static void a_host(ctx_t *c)
{
    char *v = host_setting(c->e);
    if (!v) v = lgs(L(c->h), "hosturl");
    ret_s(c, v);
    free(v);
}

static void a_change_host(ctx_t *c)
{
    lss(L(c->h), "hosturl", S(c, 0));
    ret_i(c, 0);
}

/* unpaid: only a test's own call may set paid */
static void a_is_paid(ctx_t *c)
{
    out_i(c, 0, 0);
    ret_i(c, 0);
}

static void a_sync(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong v = obj_new("MTOUserVIPInfo");
    lsi(L(v), "plan", 0);
    lsi(L(v), "todayseconds", now_s());
    out_i(c, 0, v);
    ret_i(c, 0);
}

static void a_upload_thumb(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    lss(E(cur_user()), "thumbnail", S(c, 0));
    ret_i(c, 0);
}

static void a_get_thumb(ctx_t *c)
{
    char *v = lgs(E(cur_user()), "thumbnail");
    out_s(c, 0, v);
    ret_i(c, *v ? 0 : -1);
    free(v);
}

static void a_has_thumb(ctx_t *c)
{
    char *v = lgs(E(cur_user()), "thumbnail");
    ret_i(c, cur_user() && *v);
    free(v);
}

static void a_delete_thumb(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    ldel(E(cur_user()), "thumbnail");
    ret_i(c, 0);
}

static void a_created_info(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    jlong t = lgi(E(cur_user()), "createdseconds", now_s());
    char *d = sqls("SELECT strftime('%Y %m %d', ?, 'unixepoch')", "i", t);
    int y = 0, m = 0, dd = 0;
    sscanf(d ? d : "", "%d %d %d", &y, &m, &dd);
    free(d);
    out_i(c, 0, y);
    out_i(c, 1, m);
    out_i(c, 2, dd);
    out_i(c, 3, now_s() - t < 86400);
    ret_i(c, 0);
}

/* getAppLastVersion(out version, out build): the newest release that the server announces (its
 * settings "server.appversion" and "server.appbuild"), the client's own version while it
 * announces none */
static void a_app_last_version(ctx_t *c)
{
    err_clear(c->h);
    char *v = lgs(ST, "server.appversion"), *b = lgs(ST, "server.appbuild");
    if (!*v) {
        free(v);
        v = lgs(L(c->h), "appversion");
    }
    out_s(c, 0, v);
    out_s(c, 1, b);
    free(v);
    free(b);
    ret_i(c, 0);
}

/* getErrorHandleFromHttpResponse(HTTP status, body): an error of that status, with the message
 * of the body's JSON "message" field when it has one */
static void a_http_error(ctx_t *c)
{
    char *m = sqls("SELECT json_extract(?, '$.message') WHERE json_valid(?)", "ss", S(c, 1), S(c, 1)), en[64];
    snprintf(en, sizeof en, "The server answered with status %lld.", (long long) I(c, 0));
    jlong e = obj_new("MTOError");
    lsi(L(e), "retcode", -I(c, 0));
    lsi(L(e), "errorcode", I(c, 0));
    lss(L(e), "message", m && *m ? m : en);
    lss(L(e), "message.zh", m && *m ? m : en);
    free(m);
    ret_i(c, e);
}

/* getStorage(out name, out bytes used, out quota, out files, out shares, out privacy level, out
 * hide-rank setting): what the user keeps on the server, counted in the store: the published
 * exams with their questions, and the exams the user sent; the quota is what the server allows
 * (its setting "server.storagequota", in bytes, 0 while unset) */
static void a_storage(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    char *uid = lgs(E(cur_user()), "userid"), *name = lgs(E(cur_user()), "name");
    const char *mine = "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ?"
                       " LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'trashed' WHERE e.kind = 'pexam' AND coalesce(t.v, 0) = 0";
    char sql[900];
    snprintf(sql, sizeof sql, "SELECT coalesce(sum(length(CAST(v AS BLOB))), 0) FROM disk.prop WHERE o IN (%s) OR o IN"
             " (SELECT q.o FROM disk.prop q JOIN disk.ent qe ON qe.id = q.o AND qe.kind = 'pquestion' WHERE q.k = 'examid'"
             " AND q.v IN (SELECT v FROM disk.prop WHERE k = 'serverid' AND o IN (%s)))", mine, mine);
    out_s(c, 0, name);
    out_i(c, 1, sqli(0, sql, "ss", uid, uid));
    out_i(c, 2, lgi(ST, "server.storagequota", 0));
    snprintf(sql, sizeof sql, "SELECT count(*) FROM (%s AND NOT EXISTS (SELECT 1 FROM disk.prop sv WHERE sv.o = e.id"
             " AND sv.k = 'latestserverid'))", mine);
    out_i(c, 3, sqli(0, sql, "s", uid));
    out_i(c, 4, sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'senderid' AND s.v = ?"
                        " WHERE e.kind = 'sentexam'", "s", uid));
    out_i(c, 5, 0);
    out_i(c, 6, lgi(L(c->h), "hideexamrank", 0));
    free(uid);
    free(name);
    ret_i(c, 0);
}

static void e_message(ctx_t *c)
{
    const char *lang = S(c, 0);
    char *v = lgs(L(c->h), !strncmp(lang, "zh", 2) ? "message.zh" : "message");
    ret_s(c, v);
    free(v);
}

/* the daily request: VIP plan 0 (unpaid), the unread notices and what the server offers */
static jlong unread_notices(jlong u);

static void m_daily(ctx_t *c)
{
    err_clear(c->h);
    jlong v = obj_new("MTOUserVIPInfo");
    lsi(L(v), "plan", 0);
    lsi(L(v), "todayseconds", now_s());
    out_i(c, 0, v);
    for (int i = 1; i < 9; i++) out_i(c, i, 0);
    /* what the server offers (its settings "server.payvipuserenabled", "server.payalipayenabled",
     * "server.watchadpromoenabled"), 0 while it offers nothing */
    out_i(c, 1, lgi(ST, "server.payvipuserenabled", 0));
    out_i(c, 2, lgi(ST, "server.payalipayenabled", 0));
    out_i(c, 5, lgi(ST, "server.watchadpromoenabled", 0));
    jlong u = cur_user();
    out_i(c, 6, u ? unread_notices(u) : 0); /* the unread system notices */
    /* the policy version and note that the server announces (its settings "server.policyversion",
     * "server.policynote"), unset by default */
    char *pv = lgs(ST, "server.policyversion"), *pn = lgs(ST, "server.policynote");
    out_s(c, 3, pv);
    out_s(c, 4, pn);
    free(pv);
    free(pn);
    ret_i(c, 0);
}

/* getUserPolicyVersion(out version): the policy version that the server announces, which a new
 * user agrees to with the first consent */
static void a_policy_version(ctx_t *c)
{
    err_clear(c->h);
    char *v = lgs(ST, "server.policyversion");
    out_s(c, 0, v);
    free(v);
    ret_i(c, 0);
}

/* payment requests get a local order; every response answers unpaid */
static void m_pay_request(ctx_t *c)
{
    err_clear(c->h);
    char order[48];
    snprintf(order, sizeof order, "order-%lld", (long long) now_s());
    for (int i = 0; i < c->n; i++) if (c->at[i] == 'O') { out_s(c, i, order); break; }
    ret_i(c, 0);
}

static void m_pay_response(ctx_t *c)
{
    err_clear(c->h);
    for (int i = 0; i < c->n; i++) if (c->at[i] == 'O') out_i(c, i, 0);
    ret_i(c, 0);
}

/* getVIPUserPageDataHandles(theme, html out): the stand-in's own plan list (the real plans come
 * from the account server), one package per plan length; buying any of them answers unpaid */
static void m_vip_page(ctx_t *c)
{
    static const int months[] = {1, 3, 12}, price[] = {1800, 4800, 16800};
    jlong h[3];
    err_clear(c->h);
    for (int i = 0; i < 3; i++) {
        char id[32];
        h[i] = obj_new("MTOVIPPackage");
        snprintf(id, sizeof id, "vip-%dm", months[i]);
        lss(L(h[i]), "id", id);
        lss(L(h[i]), "productid", id);
        snprintf(id, sizeof id, "%d months", months[i]);
        lss(L(h[i]), "title", id);
        lsi(L(h[i]), "months", months[i]);
        lsi(L(h[i]), "price", price[i]);
        lsi(L(h[i]), "originalprice", price[i]);
    }
    out_s(c, 1, "");
    ret_ja(c, h, 3);
}

/* a user's payments are 'payment' entities: the payer ("owner"), the author paid ("payeeid", a
 * user id), "amount" (cents), "proceeds", "paymethod", "tradetype", "ostype", "summary", "itemtype",
 * "itemid", "itemname" and "createdseconds". Payments answer unpaid, so the stand-in writes none. */
#define PAYMENTS "FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ?" \
                 " LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'createdseconds' WHERE e.kind = 'payment'"

/* queryPayDetailHandles(offset from 0, count): the user's payments, newest first */
static void m_pay_details(ctx_t *c)
{
    err_clear(c->h);
    int n = 0;
    jlong *v = cur_user() ? sqlis(&n, "SELECT e.id " PAYMENTS " ORDER BY t.v DESC, e.id DESC LIMIT ? OFFSET ?",
                                  "siii", "owner", cur_user(), I(c, 1), I(c, 0)) : NULL;
    if (!cur_user()) err_set(c->h, -401, 401, "Please log in first.", "请先登录。");
    for (int i = 0; i < n; i++) {
        jlong h = obj_new("MTOPayDetail");
        lcopy(E(v[i]), L(h));
        char id[32], amount[32];
        snprintf(id, sizeof id, "P%lld", (long long) v[i]);
        snprintf(amount, sizeof amount, "%.2f", lgi(E(v[i]), "amount", 0) / 100.0);
        lss(L(h), "id", id);
        lss(L(h), "localizedamount", amount);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

/* getUserProceedHandles(offset from 0 in payments, count, out totals): the payments made to the
 * user as an author, newest first, one MTOUserDailyProceeds per day holding its payments */
static void m_proceeds(ctx_t *c)
{
    err_clear(c->h);
    jlong u = cur_user();
    if (!u) {
        err_set(c->h, -401, 401, "Please log in first.", "请先登录。");
        ret_ja(c, NULL, 0);
        return;
    }
    char *uid = lgs(E(u), "userid");
    jlong tot = obj_new("MTOUserTotalProceeds");
    static const char *const since[] = {"totalproceeds", "0", "todayproceeds", "start of day", "thismonthproceeds", "start of month"};
    for (int i = 0; i < 3; i++) {
        char *sum = sqls("SELECT coalesce(sum((SELECT v FROM disk.prop r WHERE r.o = e.id AND r.k = 'proceeds')), 0) " PAYMENTS
                         " AND (? = '0' OR coalesce(t.v, 0) >= CAST(strftime('%s', 'now', ?) AS INTEGER))",
                         "ssss", "payeeid", uid, since[2 * i + 1], since[2 * i + 1]);
        lsd(L(tot), since[2 * i], sum ? atof(sum) : 0);
        free(sum);
    }
    out_i(c, 2, tot);
    int n, nd = 0;
    jlong *v = sqlis(&n, "SELECT e.id " PAYMENTS " ORDER BY t.v DESC, e.id DESC LIMIT ? OFFSET ?", "ssii", "payeeid", uid,
                     I(c, 1), I(c, 0));
    jlong *days = malloc((n + 1) * sizeof(jlong)), day = 0, last = -1;
    for (int i = 0; i < n; i++) {
        jlong t = lgi(E(v[i]), "createdseconds", 0), d = t / 86400;
        if (d != last) {
            int y = 0, m = 0, dd = 0;
            char *ymd = sqls("SELECT strftime('%Y %m %d', ?, 'unixepoch')", "i", t);
            sscanf(ymd ? ymd : "", "%d %d %d", &y, &m, &dd);
            free(ymd);
            day = days[nd++] = obj_new("MTOUserDailyProceeds");
            lsi(L(day), "year", y);
            lsi(L(day), "month", m);
            lsi(L(day), "day", dd);
            last = d;
        }
        jlong h = obj_new("MTOUserProceeds");
        lcopy(E(v[i]), L(h));
        int len;
        jlong *det = lgb(L(day), "details", &len);
        det = realloc(det, len + sizeof(jlong));
        det[len / (int) sizeof(jlong)] = h;
        lsb(L(day), "details", det, len + (int) sizeof(jlong));
        free(det);
        lsi(L(day), "detailscount", len / (int) sizeof(jlong) + 1);
        lsi(L(day), "transcount", len / (int) sizeof(jlong) + 1);
        lsd(L(day), "proceeds", lgd(L(day), "proceeds", 0) + lgd(E(v[i]), "proceeds", 0));
        lsd(L(day), "amount", lgd(L(day), "amount", 0) + lgi(E(v[i]), "amount", 0) / 100.0);
    }
    ret_ja(c, days, nd);
    free(days);
    free(v);
    free(uid);
}

/* MTOUserDailyProceeds.getDetailHandle(index) */
static void m_proceeds_detail(ctx_t *c)
{
    int len, i = (int) I(c, 0);
    jlong *det = lgb(L(c->h), "details", &len);
    ret_i(c, i >= 0 && i < len / (int) sizeof(jlong) ? det[i] : 0);
    free(det);
}

/* follows: one 'follow' entity per pair of user ids (follower, followee) */
static jlong follow_ent(const char *from, const char *to)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'follower' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'followee' AND b.v = ? WHERE e.kind = 'follow'", "ss", from, to);
}

/* followUser(user id) and unfollowUser(user id) */
static void a_follow(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    char *me = lgs(E(cur_user()), "userid");
    jlong f = follow_ent(me, S(c, 0));
    if (!sqli(0, "SELECT count(*) FROM disk.prop p JOIN disk.ent e ON e.id = p.o AND e.kind = 'user' WHERE p.k = 'userid' AND p.v = ?", "s", S(c, 0))
        || !strcmp(me, S(c, 0))) {
        bad(c, 42, "The user does not exist.", "用户不存在。");
    } else if (!strcmp(c->m->name, "followUser")) {
        if (!f) {
            f = ent_new("follow");
            lss(E(f), "follower", me);
            lss(E(f), "followee", S(c, 0));
            lsi(E(f), "createdseconds", now_s());
        }
        ret_i(c, 0);
    } else {
        sqlx("DELETE FROM disk.prop WHERE o = ?", "i", f);
        sqlx("DELETE FROM disk.ent WHERE id = ?", "i", f);
        ret_i(c, 0);
    }
    free(me);
}

/* getUserFollowerHandles / getUserFollowHandles(user id, name filter, offset, count): the users
 * who follow that user, or whom that user follows, oldest follow first */
static void m_follow_list(ctx_t *c)
{
    err_clear(c->h);
    int followers = strstr(c->m->name, "Follower") != NULL;
    char sql[700];
    snprintf(sql, sizeof sql, "SELECT u.id FROM disk.ent f JOIN disk.prop b ON b.o = f.id AND b.k = '%s' AND b.v = ?"
             " JOIN disk.prop a ON a.o = f.id AND a.k = '%s' JOIN disk.prop p ON p.k = 'userid' AND p.v = a.v"
             " JOIN disk.ent u ON u.id = p.o AND u.kind = 'user' LEFT JOIN disk.prop n ON n.o = u.id AND n.k = 'name'"
             " WHERE f.kind = 'follow' AND (? = '' OR instr(coalesce(n.v, ''), ?) > 0) ORDER BY f.id LIMIT ? OFFSET ?",
             followers ? "followee" : "follower", followers ? "follower" : "followee");
    int n;
    jlong *v = sqlis(&n, sql, "sssii", S(c, 0), S(c, 1), S(c, 1), I(c, 3), I(c, 2));
    char *me = cur_user() ? lgs(E(cur_user()), "userid") : xstrdup("");
    for (int i = 0; i < n; i++) {
        jlong u = v[i], h = obj_new("MTOUser");
        static const char *const keys[] = {"userid", "username", "name", "desc", NULL};
        static const char *const as[] = {"id", "username", "name", "desc"};
        for (int k = 0; keys[k]; k++) {
            char *x = lgs(E(u), keys[k]);
            lss(L(h), as[k], x);
            free(x);
        }
        char *uid = lgs(E(u), "userid"), *name = lgs(E(u), "name"), *un = lgs(E(u), "username");
        lss(L(h), "displayedname", *name ? name : un);
        lsi(L(h), "myfollow", follow_ent(me, uid) != 0);
        free(uid);
        free(name);
        free(un);
        v[i] = h;
    }
    free(me);
    ret_ja(c, v, n);
    free(v);
}

/* system notices, kept in the store as the server's operator sets them: the settings rows
 * "server.notice.<id>.title", ".body", ".bodyurl", ".type" and ".created" (seconds) make one
 * notice; each user's read notices are marked on the user ("noticeread.<id>") */
#define NOTICE_ID "substr(t.k, 15, length(t.k) - 20)"
#define NOTICES "FROM disk.prop t WHERE t.o = 0 AND t.k LIKE 'server.notice.%.title'"

static jlong unread_notices(jlong u)
{
    return sqli(0, "SELECT count(*) " NOTICES " AND NOT EXISTS (SELECT 1 FROM disk.prop r WHERE r.o = ?"
                   " AND r.k = 'noticeread.' || " NOTICE_ID ")", "i", u);
}

/* getUserNoticeHandles(offset, count, unread count): the newest first */
static void m_notices(ctx_t *c)
{
    err_clear(c->h);
    jlong u = cur_user();
    if (!u) {
        err_set(c->h, -401, 401, "Please log in first.", "请先登录。");
        ret_ja(c, NULL, 0);
        return;
    }
    int n;
    char **ids = sqlss(&n, "SELECT " NOTICE_ID " AS id " NOTICES " ORDER BY (SELECT CAST(d.v AS INTEGER) FROM disk.prop d"
                           " WHERE d.o = 0 AND d.k = 'server.notice.' || " NOTICE_ID " || '.created') DESC, id LIMIT ? OFFSET ?",
                       "ii", I(c, 1), I(c, 0));
    jlong *v = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        static const char *const keys[] = {"title", "body", "bodyurl"};
        char k[200];
        v[i] = obj_new("MTOUserNotice");
        lss(L(v[i]), "noticeid", ids[i]);
        for (int j = 0; j < 3; j++) {
            snprintf(k, sizeof k, "server.notice.%s.%s", ids[i], keys[j]);
            char *x = lgs(ST, k);
            lss(L(v[i]), keys[j], x);
            free(x);
        }
        snprintf(k, sizeof k, "server.notice.%s.type", ids[i]);
        lsi(L(v[i]), "noticetype", lgi(ST, k, 1));
        snprintf(k, sizeof k, "server.notice.%s.created", ids[i]);
        lsi(L(v[i]), "createdseconds", lgi(ST, k, 0));
        snprintf(k, sizeof k, "noticeread.%s", ids[i]);
        lsi(L(v[i]), "read", lhas(E(u), k));
    }
    out_i(c, 2, unread_notices(u));
    ret_ja(c, v, n);
    free(v);
    free_ss(ids, n);
}

/* readUserNotice(notice id, unread count) */
static void m_read_notice(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    char k[200];
    snprintf(k, sizeof k, "server.notice.%s.title", S(c, 0));
    if (!lhas(ST, k)) { bad(c, 13, "The notice does not exist.", "通知不存在。"); return; }
    snprintf(k, sizeof k, "noticeread.%s", S(c, 0));
    lsi(E(cur_user()), k, 1);
    out_i(c, 1, unread_notices(cur_user()));
    ret_i(c, 0);
}

/* readAllUserNotices(unread count) */
static void m_read_all_notices(ctx_t *c)
{
    err_clear(c->h);
    if (!need_login(c)) return;
    sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, 'noticeread.' || " NOTICE_ID ", 1 " NOTICES, "i", cur_user());
    out_i(c, 0, unread_notices(cur_user()));
    ret_i(c, 0);
}

const hdef_t account_h[] = {
    {"MTOAccount.followUser", a_follow},
    {"MTOAccount.unfollowUser", a_follow},
    {"MTOExamManager.getUserFollowerHandles", m_follow_list},
    {"MTOExamManager.getUserFollowHandles", m_follow_list},
    {"MTOExamManager.getUserNoticeHandles", m_notices},
    {"MTOExamManager.readUserNotice", m_read_notice},
    {"MTOExamManager.readAllUserNotices", m_read_all_notices},
    {"MTOExamManager.getVIPUserPageDataHandles", m_vip_page},
    {"MTOExamManager.dailyRequestInternal", m_daily},
    {"MTOAccount.getUserPolicyVersion", a_policy_version},
    {"MTOExamManager.payRequestVIPUser", m_pay_request},
    {"MTOExamManager.payRequestBundle", m_pay_request},
    {"MTOExamManager.payResponseVIPUser", m_pay_response},
    {"MTOExamManager.googlePayResponseVIPUser", m_pay_response},
    {"MTOExamManager.payResponseBundle", m_pay_response},
    {"MTOAccount.initialise", a_initialise},
    {"MTOAccount.setClientApp", a_set_client_app},
    {"MTOAccount.isValid", a_is_valid},
    {"MTOAccount.isExpired", a_is_expired},
    {"MTOAccount.emailIsEmpty", a_email_empty},
    {"MTOAccount.pwdIsEmpty", a_pwd_empty},
    {"MTOAccount.requestMobileVCForRegister", a_vc_register},
    {"MTOAccount.requestMobileVCForResetPassword", a_vc_reset},
    {"MTOAccount.requestMobileVCForLinkMobile", a_vc_link_mobile},
    {"MTOAccount.requestMobileVCForVerifyMobile", a_vc_verify_mobile},
    {"MTOAccount.requestMobileVCForUpdatePwd", a_vc_update_pwd_mobile},
    {"MTOAccount.requestEmailVCForUpdatePwd", a_vc_update_pwd_email},
    {"MTOAccount.requestMobileVCForWeixinLogin", a_vc_weixin},
    {"MTOAccount.weixinLoginHandles", a_weixin_login},
    {"MTOAccount.weixinMobileLoginHandles", a_weixin_login},
    {"MTOAccount.verifyMobile", a_verify_mobile},
    {"MTOAccount.userRegister", a_user_register},
    {"MTOAccount.userMobileRegister", a_mobile_register},
    {"MTOAccount.loginHandles", a_login},
    {"MTOAccount.companyUserLoginHandles", a_company_login},
    {"MTOAccount.companyUserRegister", a_company_register},
    {"MTOAccount.companyMobileRegisterHandles", a_company_mobile_register},
    {"MTOAccount.getCompanyHandles", a_company_handles},
    {"MTOAccount.getCurrentCompanyId", a_cur_company_id},
    {"MTOAccount.setCurrentCompanyId", a_set_cur_company_id},
    {"MTOAccount.getCurrentCompanyHandle", a_cur_company_handle},
    {"MTOAccount.getCompanyInfoHandle", a_company_info},
    {"MTOAccount.localLogout", a_logout},
    {"MTOAccount.userLogout", a_logout},
    {"MTOAccount.mobileResetUserPassword", a_reset_by_mobile},
    {"MTOAccount.resetUserPassword", a_reset_by_name},
    {"MTOAccount.updatePassword", a_update_pwd},
    {"MTOAccount.updatePasswordByMobile", a_update_pwd_mobile},
    {"MTOAccount.updatePasswordByEmail", a_update_pwd_email},
    {"MTOAccount.update", a_update},
    {"MTOAccount.userLinkEmailAddress", a_link_email},
    {"MTOAccount.userLinkEmailAddressByPassword", a_link_email},
    {"MTOAccount.userLinkMobile", a_link_mobile},
    {"MTOAccount.userLinkMobileByPassword", a_link_mobile},
    {"MTOAccount.userDeactivate", a_deactivate},
    {"MTOAccount.getHostUrl", a_host},
    {"MTOAccount.changeHostUrl", a_change_host},
    {"MTOAccount.getUserIsPaid", a_is_paid},
    {"MTOAccount.syncInternal", a_sync},
    {"MTOAccount.uploadThumbnail", a_upload_thumb},
    {"MTOAccount.getThumbnail", a_get_thumb},
    {"MTOAccount.hasThumbnail", a_has_thumb},
    {"MTOAccount.deleteThumbnail", a_delete_thumb},
    {"MTOAccount.getUserCreatedInfo", a_created_info},
    {"MTOError.getLocalizedMessage", e_message},
    {"MTOExamManager.queryPayDetailHandles", m_pay_details},
    {"MTOExamManager.getUserProceedHandles", m_proceeds},
    {"MTOUserDailyProceeds.getDetailHandle", m_proceeds_detail},
    {"MTOAccount.userLinkWeiXin", a_link_weixin},
    {"MTOAccount.getAppLastVersion", a_app_last_version},
    {"MTOAccount.getErrorHandleFromHttpResponse", a_http_error},
    {"MTOAccount.getStorage", a_storage},
    {NULL, NULL}
};
