/*
 * Turns keypad presses into an expression string and speaks every key. On = it evaluates the
 * string with BigDecimal, shows and speaks the result, then clears the expression. onClick routes
 * each button by its label: C and ⌫ edit, = calculates, and any other key goes through input,
 * which keeps the string well formed. The hosting activity must forward window focus so the key
 * labels can be scaled.
 */
package com.melmerix.tools.calculator;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tts.client.TtsMode;
import com.selladex.assemble.tts.Speaker;
import com.melmerix.tools.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice calculator's screen: a keypad, the expression typed so far and its result. Each key
 * and each result is spoken. × and ÷ bind tighter than + and −.
 */
public class CalculatorFragment extends Fragment implements View.OnClickListener {

    private static final String OPERATORS = "+−×÷";
    private static final String ERROR = "错误";

    private TextView mExpressionView;
    private TextView mResultView;
    private final List<Button> mKeys = new ArrayList<>();
    private Speaker mSpeaker;

    /**
     * Holds only digits, '.' and OPERATORS characters; it never starts with an operator and never
     * has two operators in a row.
     */
    private final StringBuilder mExpression = new StringBuilder();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculator, container, false);
        mExpressionView = view.findViewById(R.id.tv_expression);
        mResultView = view.findViewById(R.id.tv_result);
        // onCreateView can run again for a new view; clearing drops the buttons of the previous
        // one.
        mKeys.clear();
        bindKeys((ViewGroup) view.findViewById(R.id.ll_keys));
        mSpeaker = new Speaker(getActivity()).setMode(TtsMode.MIX);
        return view;
    }

    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setOnClickListener(this);
                mKeys.add((Button) child);
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    /**
     * The keys' sizes are known once the window has focus: their labels are scaled to them.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        for (Button key : mKeys) {
            if (key.getHeight() > 0) {
                // Example: a 150 px key gets 60 px text; keys not yet measured, with height 0, are
                // skipped.
                key.setTextSize(TypedValue.COMPLEX_UNIT_PX, key.getHeight() * 0.4f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        // = is not spoken as a key; calculate speaks the result instead.
        if (!"=".equals(key)) {
            speak(spokenKey(key));
        }
        switch (key) {
            case "C":
                mExpression.setLength(0);
                mResultView.setText("");
                break;
            case "⌫":
                if (mExpression.length() > 0) {
                    mExpression.setLength(mExpression.length() - 1);
                }
                break;
            case "=":
                // the finished expression stays shown above its result
                CharSequence done = mExpression.length() > 0 ? mExpression + "=" : "";
                // calculate clears mExpression, so the text was captured first; an empty
                // expression shows nothing, and calculate returns at once.
                calculate();
                mExpressionView.setText(done);
                // Returns so the line below doesn't overwrite the finished expression with the now
                // empty one.
                return;
            default:
                input(key.charAt(0));
                break;
        }
        mExpressionView.setText(mExpression);
    }

    private void input(char key) {
        char last = mExpression.length() == 0 ? 0 : mExpression.charAt(mExpression.length() - 1);
        if (OPERATORS.indexOf(key) >= 0) {
            // An operator can't start the expression, so negative numbers can't be typed; an
            // operator typed after another replaces it, e.g. 3+ then × gives 3×.
            if (mExpression.length() == 0) {
                return;
            } else if (OPERATORS.indexOf(last) >= 0) {
                mExpression.setLength(mExpression.length() - 1);
            }
        } else if (key == '.') {
            // A second point in one number is ignored; a point with no digit before it gets a
            // leading 0.
            if (currentNumber().contains(".")) {
                return;
            }
            if (currentNumber().isEmpty()) {
                mExpression.append('0');
            }
        }
        mExpression.append(key);
    }

    private String currentNumber() {
        // Walks back from the end to the last operator; e.g. 12+3.4 gives 3.4, and 12+ gives the
        // empty string.
        int start = mExpression.length();
        while (start > 0 && OPERATORS.indexOf(mExpression.charAt(start - 1)) < 0) {
            start--;
        }
        return mExpression.substring(start);
    }

    private void calculate() {
        if (mExpression.length() == 0) {
            return;
        }
        String result;
        try {
            // stripTrailingZeros and toPlainString turn 2.50 into 2.5 and avoid exponent forms
            // such as 1E+3.
            result = evaluate(mExpression.toString()).stripTrailingZeros().toPlainString();
            speak("等于" + result);
        } catch (ArithmeticException e) {
            // Either way the result view shows ERROR and the expression is cleared below.
            result = ERROR;
            speak("除数不能为零");
        }
        mResultView.setText(result);
        mExpression.setLength(0);
    }

    /**
     * Sums the terms; each term is a product or quotient of numbers. A trailing operator is
     * ignored. Division by zero throws ArithmeticException.
     */
    static BigDecimal evaluate(String expression) {
        // term is the running product or quotient; it is added to or subtracted from sum only when
        // a + or − ends it. termSign is the sign the term will get, and factorOp is how the next
        // number joins it.
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal term = null;
        char termSign = '+';
        char factorOp = '×';
        int i = 0;
        while (i < expression.length()) {
            int end = i;
            while (end < expression.length() && OPERATORS.indexOf(expression.charAt(end)) < 0) {
                end++;
            }
            // Example 2+3×4: 2 goes into sum at the +, term becomes 3 and then 3×4 = 12, and the
            // return gives 2 + 12 = 14.
            BigDecimal number = new BigDecimal(expression.substring(i, end));
            if (term == null) {
                term = number;
            } else if (factorOp == '×') {
                term = term.multiply(number);
            } else {
                // DECIMAL64 keeps 16 significant digits, so 1÷3 gives 0.3333333333333333; a zero
                // divisor throws.
                term = term.divide(number, MathContext.DECIMAL64);
            }
            // Stops at the last number, or when only a trailing operator remains, e.g. 5+ gives 5.
            if (end >= expression.length() - 1) {
                break;
            }
            char op = expression.charAt(end);
            if (op == '×' || op == '÷') {
                factorOp = op;
            } else {
                sum = termSign == '+' ? sum.add(term) : sum.subtract(term);
                term = null;
                termSign = op;
                // Reset so a ÷ from the previous term doesn't carry over into the next one.
                factorOp = '×';
            }
            i = end + 1;
        }
        return termSign == '+' ? sum.add(term) : sum.subtract(term);
    }

    /**
     * Words spoken for the operators, the point and the two edit keys; digits are spoken as typed.
     */
    private static String spokenKey(String key) {
        switch (key) {
            case "+": return "加";
            case "−": return "减";
            case "×": return "乘";
            case "÷": return "除";
            case ".": return "点";
            case "C": return "清除";
            case "⌫": return "删除";
            default: return key;
        }
    }

    private void speak(String text) {
        if (mSpeaker != null) {
            mSpeaker.speak(text);
        }
    }
}
