/*
 * Byte values for formula token types, with no behavior of their own. The values form a base block
 * from 0x01 to 0x3D and two shifted blocks: each _V constant is its base constant plus 0x20 and
 * each _A constant is its base plus 0x40, for example PTG_REF 0x24, PTG_REF_V 0x44 and PTG_REF_A
 * 0x64.
 */
package com.tf.cvcalc.base.formula;

public interface FormulaTokenCodes
{

	/**
	 * The first block runs from 0x01 to 0x16 without gaps, and none of these values has a _V or _A
	 * counterpart.
	 */
	public static final byte PTG_EXP = 0x01; 

	public static final byte PTG_TBL = 0x02; 

	public static final byte PTG_ADD = 0x03; 

	public static final byte PTG_SUB = 0x04; 

	public static final byte PTG_MUL = 0x05; 

	public static final byte PTG_DIV = 0x06; 

	public static final byte PTG_POWER = 0x07; 

	public static final byte PTG_CONCAT = 0x08; 

	public static final byte PTG_LT = 0x09; 

	public static final byte PTG_LE = 0x0A; 

	public static final byte PTG_EQ = 0x0B; 

	public static final byte PTG_GE = 0x0C; 

	public static final byte PTG_GT = 0x0D; 

	public static final byte PTG_NE = 0x0E; 

	public static final byte PTG_ISECT = 0x0F; 

	public static final byte PTG_UNION = 0x10; 

	public static final byte PTG_RANGE = 0x11; 

	public static final byte PTG_UPLUS = 0x12; 

	public static final byte PTG_UMINUS = 0x13; 

	public static final byte PTG_PERCENT = 0x14; 

	public static final byte PTG_PAREN = 0x15; 

	public static final byte PTG_MISS_ARG = 0x16; 

	/**
	 * 0x17 is followed directly by 0x19, so 0x18 is not assigned here; like the rest of 0x17 to
	 * 0x1F, these tokens have no shifted forms.
	 */
	public static final byte PTG_STR = 0x17; 

	public static final byte PTG_ATTR = 0x19; 

	public static final byte PTG_SHEET = 0x1A; 

	public static final byte PTG_END_SHEET = 0x1B; 

	public static final byte PTG_ERR = 0x1C; 

	public static final byte PTG_BOOL = 0x1D; 

	public static final byte PTG_INT = 0x1E; 

	public static final byte PTG_NUM = 0x1F; 

	/**
	 * 0x20 to 0x2F is the block repeated at 0x40 to 0x4F and 0x60 to 0x6F; every constant in it
	 * has both a _V and an _A twin.
	 */
	public static final byte PTG_ARRAY = 0x20; 

	public static final byte PTG_FUNC = 0x21; 

	public static final byte PTG_FUNC_VAR = 0x22; 

	public static final byte PTG_NAME = 0x23; 

	public static final byte PTG_REF = 0x24; 

	public static final byte PTG_AREA = 0x25; 

	public static final byte PTG_MEM_AREA = 0x26; 

	public static final byte PTG_MEM_ERR = 0x27; 

	public static final byte PTG_MEM_NO_MEM = 0x28; 

	public static final byte PTG_MEM_FUNC = 0x29; 

	public static final byte PTG_REF_ERR = 0x2A; 

	public static final byte PTG_AREA_ERR = 0x2B; 

	public static final byte PTG_REF_N = 0x2C; 

	public static final byte PTG_AREA_N = 0x2D; 

	public static final byte PTG_MEM_AREA_N = 0x2E; 

	public static final byte PTG_MEM_NO_MEM_N = 0x2F; 

	/**
	 * After 0x2F the values jump to 0x39; 0x39 to 0x3D reappear as 0x59 to 0x5D and 0x79 to 0x7D.
	 */
	public static final byte PTG_NAME_X = 0x39; 

	public static final byte PTG_REF_3D = 0x3A; 

	public static final byte PTG_AREA_3D = 0x3B; 

	public static final byte PTG_REF_ERR_3D = 0x3C; 

	public static final byte PTG_AREA_ERR_3D = 0x3D; 

	/**
	 * Each value from here to 0x4F is the matching base constant plus 0x20.
	 */
	public static final byte PTG_ARRAY_V = 0x40; 

	public static final byte PTG_FUNC_V = 0x41; 

	public static final byte PTG_FUNC_VAR_V = 0x42; 

	public static final byte PTG_NAME_V = 0x43; 

	public static final byte PTG_REF_V = 0x44; 

	public static final byte PTG_AREA_V = 0x45; 

	public static final byte PTG_MEM_AREA_V = 0x46; 

	public static final byte PTG_MEM_ERR_V = 0x47; 

	public static final byte PTG_MEM_NO_MEM_V = 0x48; 

	public static final byte PTG_MEM_FUNC_V = 0x49; 

	public static final byte PTG_REF_ERR_V = 0x4A; 

	public static final byte PTG_AREA_ERR_V = 0x4B; 

	public static final byte PTG_REF_N_V = 0x4C; 

	public static final byte PTG_AREA_N_V = 0x4D; 

	public static final byte PTG_MEM_AREA_N_V = 0x4E; 

	public static final byte PTG_MEM_NO_MEM_N_V = 0x4F; 

	/**
	 * PTG_SX_NAME_V (0x58) and PTG_SX_NAME_A (0x78) have no base constant at 0x38, unlike every
	 * other shifted entry.
	 */
	public static final byte PTG_SX_NAME_V = 0x58; 

	public static final byte PTG_NAME_X_V = 0x59; 

	public static final byte PTG_REF_3D_V = 0x5A; 

	public static final byte PTG_AREA_3D_V = 0x5B; 

	public static final byte PTG_REF_ERR_3D_V = 0x5C; 

	public static final byte PTG_AREA_ERR_3D_V = 0x5D; 

	/**
	 * Each value from here to 0x6F is the matching base constant plus 0x40.
	 */
	public static final byte PTG_ARRAY_A = 0x60; 

	public static final byte PTG_FUNC_A = 0x61; 

	public static final byte PTG_FUNC_VAR_A = 0x62; 

	public static final byte PTG_NAME_A = 0x63; 

	public static final byte PTG_REF_A = 0x64; 

	public static final byte PTG_AREA_A = 0x65; 

	public static final byte PTG_MEM_AREA_A = 0x66; 

	public static final byte PTG_MEM_ERR_A = 0x67; 

	public static final byte PTG_MEM_NO_MEM_A = 0x68; 

	public static final byte PTG_MEM_FUNC_A = 0x69; 

	public static final byte PTG_REF_ERR_A = 0x6A; 

	public static final byte PTG_AREA_ERR_A = 0x6B; 

	public static final byte PTG_REF_N_A = 0x6C; 

	public static final byte PTG_AREA_N_A = 0x6D; 

	public static final byte PTG_MEM_AREA_N_A = 0x6E; 

	public static final byte PTG_MEM_NO_MEM_N_A = 0x6F; 

	public static final byte PTG_SX_NAME_A = 0x78; 

	public static final byte PTG_NAME_X_A = 0x79; 

	public static final byte PTG_REF_3D_A = 0x7A; 

	public static final byte PTG_AREA_3D_A = 0x7B; 

	public static final byte PTG_REF_ERR_3D_A = 0x7C; 

	public static final byte PTG_AREA_ERR_3D_A = 0x7D; 

}
