package app.codec;

import com.bumptech.glide.e_2;

import insn.Instruction;
import insn.LiteralInstruction;
import output.CodeOutput;

public final class ShortPairCodec extends e_2
{
    public static final ShortPairCodec INSTANCE = new ShortPairCodec();

    @Override
    public final int g()
    {
        // Three 16-bit units, matching the three writeShort calls in e0.
        return 3;
    }

    @Override
    public final String v(Instruction insn)
    {
        return d(insn);
    }

    @Override
    public final String w(Instruction insn)
    {
        return b(insn);
    }

    @Override
    public final boolean y(Instruction insn)
    {
        return (insn instanceof LiteralInstruction) && insn.operands.items.length == 0;
    }

    @Override
    public final void e0(CodeOutput out, Instruction insn)
    {
        // First unit, then the 32-bit literal as its low and high halves
        int value = ((LiteralInstruction)insn).getLiteral();
        out.writeShort(L(insn, 0));
        out.writeShort((short)value);
        // The cast keeps the low 16 bits, so 0x12345678 is written as 0x5678, then 0x1234.
        out.writeShort((short)(value >> 16));
    }
}
