/*
 * Listens to a com.qq.e reward video: it shows the ad when it loads, forwards reward and close to
 * RewardAdCallback and falls back once to loadBuRewardVideo on error. The same class also tracks
 * local-variable ranges per register. processDefinition starts a local and ends any local it
 * clobbers through handleConflict and scheduleMove, and each of these first calls growSlots so the
 * spec set and slot table fit the register. The slot table maps a register to the index of its
 * pending end entry in the entry list, or -1 when no end is pending.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import callbacks.RewardAdCallback;
import com.android.dx.dex.code.LocalList;
import com.android.dx.rop.code.RegisterSpec;
import com.android.dx.rop.code.RegisterSpecSet;
import com.android.dx.rop.type.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The fields serve two roles, chosen by the constructor. In the ad role, callback is a
 * RewardAdCallback, activity an Activity, adSlot an AdController, and count the ad type. In the
 * register role, they are an ArrayList of LocalList.Entry, a RegisterSpecSet, an int[] slot table and a
 * counter. Calling one role's methods on the other's instance fails with ClassCastException.
 */
public final class TxRewardVideoListener implements RewardVideoADListener {
    public final Object callback;
    public int count;
    public Object activity;
    public Object adSlot;

    /**
     * Builds the register role with an empty entry list of the given capacity; the spec set and
     * slot table are created on the first growSlots call.
     */
    public TxRewardVideoListener(int capacity) {
        this.callback = new ArrayList<>(capacity);
        this.count = 0;
        this.activity = null;
        this.adSlot = null;
    }

    public TxRewardVideoListener(AdController adSlot, RewardAdCallback callback, Activity activity, int adType) {
        this.adSlot = adSlot;
        this.callback = callback;
        this.activity = activity;
        this.count = adType;
    }

    // Replaces a spec of the KNOWN_NULL type by one of the OBJECT type on the same register.
    public static RegisterSpec normalizeSpec(RegisterSpec spec) {
        // A null spec is returned unchanged.
        if (spec != null && spec.getType() == Type.KNOWN_NULL) {
            spec = RegisterSpec.make(spec.getReg(), Type.OBJECT);
        }
        return spec;
    }

    // Grows the register table and the slot table (free slots are -1) so that reg fits.
    public void growSlots(int ropReg, int reg) {
        int[] slots = (int[]) this.adSlot;
        boolean needs = slots == null;

        // At address 0 existing tables are never grown, so the register must already fit; only a
        // missing table is allocated there.
        if (ropReg == 0 && !needs) {
            return;
        }

        if (ropReg < 0) {
            throw new RuntimeException("shouldn't happen");
        }

        // Grows to exactly reg + 1: with 3 slots and reg 5 the new tables hold 6, entries 0 to 2
        // are copied and 3 to 5 start free.
        if (needs || reg >= slots.length) {
            int size = reg + 1;
            RegisterSpecSet newAssignments = new RegisterSpecSet(size);
            int[] newSlots = new int[size];
            Arrays.fill(newSlots, -1);

            if (!needs) {
                RegisterSpecSet preserveOld = (RegisterSpecSet) this.activity;
                int assignmentLength = preserveOld.getMaxSize();

                for (int i = 0; i < assignmentLength; i++) {
                    RegisterSpec spec = preserveOld.get(i);
                    if (spec != null) {
                        newAssignments.put(spec);
                    }
                }

                int[] slotsOld = (int[]) this.adSlot;
                System.arraycopy(slotsOld, 0, newSlots, 0, slotsOld.length);
            }

            this.activity = newAssignments;
            this.adSlot = newSlots;
        }
    }

    public void handleConflict(int ropReg, int moveType, RegisterSpec spec) {
        // scheduleMove picks Disposition.values()[moveType - 1], so 4 selects the fourth constant;
        // a moveType of 1 is refused here.
        if (moveType == 1) {
            throw new RuntimeException("shouldn't happen");
        }

        int slotInts = ((int[]) this.adSlot)[spec.getReg()];
        if (slotInts >= 0) {
            if (ropReg == 0) {
                throw null;
            }
        }
        scheduleMove(ropReg, moveType, spec);
    }

    @SuppressWarnings("unchecked")
    public void scheduleMove(int ropReg, int moveType, RegisterSpec spec) {
        RegisterSpec nop = normalizeSpec(spec);
        int ropRegRep = spec.getReg();
        growSlots(ropReg, ropRegRep);

        // A register that already has a pending end entry is not ended twice.
        if (((int[]) this.adSlot)[ropRegRep] >= 0) {
            return;
        }

        ArrayList<LocalList.Entry> specSites = (ArrayList<LocalList.Entry>) this.callback;
        // Scans back from the newest entry, skipping cleared entries and entries at this address
        // for other specs; it stops at the first entry at another address (no match) or at a
        // matching entry at this address.
        int i = specSites.size() - 1;
        while (i >= 0) {
            LocalList.Entry site = specSites.get(i);
            if (site == null || (site.getAddress() == ropReg && !site.matches(nop))) {
                i--;
                continue;
            }
            if (site.getAddress() != ropReg) {
                i = -1;
            }
            break;
        }

        RegisterSpecSet local = (RegisterSpecSet) this.activity;
        local.remove(nop);
        // With no match, an end entry is appended and its index recorded so later calls see the
        // pending end; with a match, the local started at this same address is cancelled by
        // clearing its entry and counting it in count.
        if (i < 0) {
            specSites.add(new LocalList.Entry(ropReg, LocalList.Disposition.values()[moveType - 1], nop));
            ((int[]) this.adSlot)[ropRegRep] = specSites.size() - 1;
            return;
        }

        specSites.set(i, null);
        this.count++;
        for (int j = i - 1; j >= 0; j--) {
            if (specSites.get(j) != null) {
                throw null;
            }
        }
    }

    public void processDefinition(int ropReg, RegisterSpec spec) {
        int ropRegOne = spec.getReg();
        RegisterSpec nop = normalizeSpec(spec);
        growSlots(ropReg, ropRegOne);

        RegisterSpec s00 = ((RegisterSpecSet) this.activity).get(ropRegOne);
        int regIdx = 0;
        boolean same;
        // Since get looks up by register, a non-null s00 always sits in this register, so only the
        // type decides; a spec of that type already there means nothing changes.
        if (s00 == null || !nop.getType().equals(s00.getType())) {
            same = false;
        } else {
            same = nop.getReg() == s00.getReg();
        }

        if (same) {
            return;
        }

        // the first register holding a spec of the same type
        RegisterSpecSet tmp = (RegisterSpecSet) this.activity;
        int tmpRegLen = tmp.getMaxSize();
        RegisterSpec rc;
        // Finds the lowest register holding the same type. It cannot be this register, which is
        // empty or holds another type at this point, and that local is ended with move type 4.
        while (true) {
            if (regIdx >= tmpRegLen) {
                rc = null;
                break;
            }
            rc = tmp.get(regIdx);
            if (rc != null && nop.getType().equals(rc.getType())) {
                break;
            }
            regIdx++;
        }

        if (rc != null) {
            handleConflict(ropReg, 4, rc);
        }

        // The old slot value is read before s00 is replaced, because the END_REPLACED branch
        // overwrites it.
        int insSpecFlip = ((int[]) this.adSlot)[ropRegOne];
        if (s00 != null) {
            ((ArrayList<LocalList.Entry>) this.callback).add(new LocalList.Entry(ropReg, LocalList.Disposition.END_REPLACED, s00));
            ((RegisterSpecSet) this.activity).remove(s00);
            ((int[]) this.adSlot)[ropRegOne] = ((ArrayList<LocalList.Entry>) this.callback).size() - 1;
        }

        if (insSpecFlip >= 0) {
            if (ropReg == 0) {
                throw null;
            }
        }

        // A category-2 spec in the register below spans into this one, so it is ended with type 6;
        // a category-2 new spec spans the register above, and that register's local is ended with
        // type 5.
        if (ropRegOne > 0) {
            RegisterSpec leftSpec = ((RegisterSpecSet) this.activity).get(ropRegOne - 1);
            if (leftSpec != null && leftSpec.isCategory2()) {
                handleConflict(ropReg, 6, leftSpec);
            }
        }

        if (nop.isCategory2()) {
            RegisterSpec rightSpec = ((RegisterSpecSet) this.activity).get(ropRegOne + 1);
            if (rightSpec != null) {
                handleConflict(ropReg, 5, rightSpec);
            }
        }

        ((ArrayList<LocalList.Entry>) this.callback).add(new LocalList.Entry(ropReg, LocalList.Disposition.START, nop));
        ((RegisterSpecSet) this.activity).put(nop);
        ((int[]) this.adSlot)[ropRegOne] = -1;
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onADClose() {
        ((RewardAdCallback) this.callback).onRewardAdClosed();
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADLoad() {
        AdController adSlot = (AdController) this.adSlot;
        // A load resets the error count, so a later failure again gets one fallback; the ad is
        // shown only if the slot holds one.
        adSlot.rewardErrorCount = 0;
        RewardVideoAD rewardVideo = adSlot.rewardVideoAd;
        if (rewardVideo != null) {
            rewardVideo.showAD();
        }
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onError(AdError adError) {
        Log.e("TAG0211", "TxRewardAd onError errorMsg: " + adError.getErrorMsg());
        AdController adSlot = (AdController) this.adSlot;
        // First error: count goes from 0 to 1 and the request retries through loadBuRewardVideo
        // with count as the ad type. Second consecutive error: count reaches 2, onRewardAdFailed
        // is called and nothing more is loaded.
        int rewardErrorCount = ++adSlot.rewardErrorCount;
        RewardAdCallback callback = (RewardAdCallback) this.callback;
        if (rewardErrorCount >= 2) {
            callback.onRewardAdFailed();
            return;
        }
        adSlot.loadBuRewardVideo((Activity) this.activity, this.count, callback);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        ((RewardAdCallback) this.callback).recordRewardAdTime();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
    }
}
