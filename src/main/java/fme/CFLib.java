/*
 * Validates one field value against a rule chosen by its message text; a null rule or an empty
 * value always passes.
 */
package fme;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

// validações de campos: cada uma é também a mensagem de erro
class CFLib {
	static final String VLD_NIF = "NIF inválido";
	static final String VLD_DATA = "Data inválida (aaaa-mm-dd)";
	static final String VLD_INT = "Deve ser um número inteiro";
	static final String VLD_VALOR = "Deve ser um valor superior a 0";
	static final String VLD_VALOR_0 = "Deve ser um valor igual ou superior a 0";
	static final String VLD_NUM_0 = VLD_VALOR_0;
	static final String VLD_PERC_0 = "Deve ser uma percentagem entre 0 e 100";

	static boolean valido(String vld, String v) {
		if (vld == null || v.length() == 0)
			return true;
		switch (vld) {
		case VLD_NIF:
			if (!v.matches("\\d{9}"))
				return false;
			int soma = 0;
			// Weights run from 9 down to 2 over the first 8 digits. For 123456789 the sum is 156
			// and 156 % 11 = 2, so the check digit is 9 and matches. A result of 10 or 11 becomes
			// 0.
			for (int i = 0; i < 8; i++)
				soma += (v.charAt(i) - '0') * (9 - i);
			int dc = 11 - soma % 11;
			return v.charAt(8) - '0' == (dc > 9 ? 0 : dc);
		case VLD_DATA:
			try {
				// The pattern forces the shape, and LocalDate.parse rejects days the month lacks,
				// such as February 29 in a non-leap year.
				return v.matches("\\d{4}-\\d\\d-\\d\\d") && LocalDate.parse(v) != null;
			} catch (DateTimeParseException e) {
				return false;
			}
		case VLD_INT:
			return v.matches("\\d+");
		}
		// Every other rule accepts unsigned decimals only, so "-1" fails; VLD_PERC_0 also caps the
		// value at 100, so "100.5" fails.
		if (!v.matches("\\d+(\\.\\d+)?"))
			return false;
		double d = Double.parseDouble(v);
		return vld == VLD_VALOR ? d > 0 : vld != VLD_PERC_0 || d <= 100;
	}
}
