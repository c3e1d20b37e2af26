package app.codec;

import com.android.dx.dex.code.DalvInsn;
import com.android.dx.dex.code.InsnFormat;
import com.android.dx.dex.code.TargetInsn;
import com.android.dx.util.AnnotatedOutput;

public final class ShortPairCodec extends InsnFormat
{
    public static final ShortPairCodec INSTANCE = new ShortPairCodec();

    @Override
    public final int codeSize()
    {
        // Three 16-bit units, matching the three writeShort calls in writeTo.
        return 3;
    }

    @Override
    public final String insnArgString(DalvInsn insn)
    {
        return branchString(insn);
    }

    @Override
    public final String insnCommentString(DalvInsn insn, boolean noteIndices)
    {
        return branchComment(insn);
    }

    @Override
    public final boolean isCompatible(DalvInsn insn)
    {
        return (insn instanceof TargetInsn) && insn.getRegisters().size() == 0;
    }

    @Override
    public final void writeTo(AnnotatedOutput out, DalvInsn insn)
    {
        // First unit, then the 32-bit branch offset as its low and high halves
        int value = ((TargetInsn)insn).getTargetOffset();
        out.writeShort(opcodeUnit(insn, 0));
        out.writeShort((short)value);
        // The cast keeps the low 16 bits, so 0x12345678 is written as 0x5678, then 0x1234.
        out.writeShort((short)(value >> 16));
    }
}
